/*
 * Shows a paged list of the goods the signed-in account has marked as favorite. Each view creation
 * builds a fresh adapter and, when none exists, a main-thread Handler that takes AccountApi
 * replies and either replaces the rows (page 1) or appends them. The adapter triggers loadMore for
 * further pages, and onResume reacts to a change left in KeyValueStore for this class.
 * onDestroyView removes pending replies and releases the handler.
 */
package app.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import adapter.FavoriteGoodsAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import app.dialog.AlertDialogHelper;
import app.account.AccountApi;
import app.data.KeyValueStore;
import app.util.DateUtils;
import com.lanvevio.anjia.models.KeyValuePair;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;

import java.util.List;

/**
 * Lists the goods the signed-in account has marked as favorite, fetched page by page.
 */
public class MineGoodsFavoriteFragment extends Fragment {

    /**
     * Points at the handler of the most recently created view, and is reset to null only by the
     * instance that set it.
     */
    private static Handler handler;

    /**
     * Last page requested; loadMore adds 1 before sending, so 0 leads to page 1.
     */
    private int page = 0;

    private RecyclerView listGoods;
    private FavoriteGoodsAdapter adapter;

    /**
     * The handler this instance created; its replies update this instance's list.
     */
    private Handler ownHandler;

    public MineGoodsFavoriteFragment() {
        // Required empty public constructor
    }

    /**
     * Lets other code reach the current instance's handler, or null once that instance's view is
     * destroyed; a message with the ACCOUNT_LIKE code sent here is handled like a page reply.
     */
    public static Handler getStaticHandler() {
        return handler;
    }

    public static MineGoodsFavoriteFragment newInstance(Bundle bundle) {
        MineGoodsFavoriteFragment fragment = new MineGoodsFavoriteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MineGoodsFavoriteFragment newInstance() {
        return new MineGoodsFavoriteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewGroup = inflater.inflate(R.layout.fragment_mine_goods_favorite, container, false);
        initView(viewGroup);

        // The adapter is recreated with each view, and the handler always uses whichever adapter
        // the field holds at reply time.
        adapter = new FavoriteGoodsAdapter(this);
        listGoods.setAdapter(adapter);

        // ownHandler is null for a new instance and after onDestroyView, so each live view has its
        // own handler; with no Looper given it runs on the main thread that calls onCreateView.
        if (ownHandler == null) {
            handler = ownHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LIKE)) {
                        Result result = (Result) msg.obj;
                        // Only status 1 counts as success; without a result the generic
                        // format-error message is shown.
                        if (result == null || result.getStatus() != 1) {
                            AlertDialogHelper.showMessage(getActivity(), result != null ? result.getMessage()
                                    : getResources().getString(R.string.response_format_error));
                        } else {
                            String data = result.getData();
                            try {
                                List<GoodsModel> list = JSON.parseArray(data, GoodsModel.class);
                                // Page 1 replaces the rows; a later page is appended.
                                if (page == 1) {
                                    adapter.setList(list);
                                    adapter.notifyDataSetChanged();
                                } else if (list != null && list.size() > 0) {
                                    adapter.add(list);
                                    // Insert range uses the count after adding: 10 rows plus 5 new
                                    // gives getItemCount 15 and positions 10 to 14.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - list.size(), list.size());
                                }
                                // Passes 0 when parsing returned null, otherwise the number of
                                // items on this page.
                                adapter.checkLoadMore(list != null ? list.size() : 0);
                            } catch (Exception ex) {
                                // If parsing throws, the rows stay as they were and only an error
                                // dialog appears.
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }
                        }
                    }
                }
            };
        }

        // page 0 becomes 1 inside loadMore, so the first reply replaces the rows.
        page = 0;
        loadMore();
        return viewGroup;
    }


    private void initView(View view) {
        listGoods = (RecyclerView) view.findViewById(R.id.listGoods);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ownHandler != null) {
            // Clears all queued messages so no reply reaches a destroyed view.
            ownHandler.removeCallbacksAndMessages(null);
            if (handler == ownHandler) {
                handler = null;
            }
            ownHandler = null;
        }
    }

    /**
     * Requests the next page; the adapter calls it near the end of the list.
     */
    public void loadMore() {
        // Does nothing when no account is signed in, leaving page unchanged.
        if (AccountApi.accountModel != null) {
            // Raised before the request because the handler compares page with 1 when the reply
            // arrives.
            page++;
            AccountApi account = new AccountApi(getActivity());
            // Replies are sent to this instance's handler rather than the static one.
            account.setHandler(ownHandler);
            account.like("Favorite", page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A detail screen leaves "REFRESH" or an id with its new flag: a dropped id leaves the
        // list, anything else reloads it from page 1.
        KeyValuePair keyValuePair = KeyValueStore.getByClass(getClass());
        if (keyValuePair != null) {
            if (!DateUtils.parseBooleanSafe(keyValuePair.getValue())) {
                adapter.removeById(keyValuePair.getKey());
            } else {
                page = 0;
                loadMore();
            }
        }
        // Removing the entry after use prevents it from being applied again on the next resume.
        KeyValueStore.removeByClass(getClass());
        // Clicks on items are allowed again each time the fragment resumes.
        adapter.setClickEnabled(true);
    }
}
