/*
 * Backs an AdapterView list of search keywords: each row shows a keyword's image and name, and
 * tapping a row opens GoodsListActivity with the row's shown name in the "keyW" extra. Callers
 * fill the list through add or setData, and getView reads it by position, reusing a recycled row
 * view when one is passed in.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.home.GoodsListActivity;
import com.lanvevio.anjia.data.SearchKeyWord;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordAdapter extends BaseAdapter {

    private List<SearchKeyWord> list = new ArrayList<>();
    private Context context;
    private SearchKeyWord search;

    public SearchKeywordAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 添加
     *
     * @param item
     */
    public void add(SearchKeyWord item) {
        if (item != null)
            list.add(item);
    }

    /**
     * 设置列表
     *
     * @param list
     */
    public void setData(List<SearchKeyWord> list) {
        // A non-empty list is held by reference, so later edits to the caller's list show through.
        // Null or empty clears whichever list is held now, which may be one a caller passed
        // earlier. No change notification is sent.
        if (list != null && list.size() > 0)
            this.list = list;
        else
            this.list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchKeyWord item = (SearchKeyWord) getItem(i);

        // A row is inflated only when no recycled view is given. A reused view gets its image,
        // text and click listener set again below.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.view_search_list_item, viewGroup, false);

        ImageView ivImage = view.findViewById(R.id.ivImage);
        TextView searchName = view.findViewById(R.id.tvName);

        ivImage.setImageResource(item.getImageId());
        searchName.setText(item.getName());
        /**
         * 点击条目 将名称字段传递给商品列表页面
         */
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is read from the TextView at tap time, so it is the name most
                // recently bound to this row view.
                String keyWord = searchName.getText().toString();
                // 打开商品列表
                Intent intent = new Intent();
                intent.setClass(context, GoodsListActivity.class);
                intent.putExtra("keyW", keyWord);

                context.startActivity(intent);
            }
        });

        return view;
    }
}
