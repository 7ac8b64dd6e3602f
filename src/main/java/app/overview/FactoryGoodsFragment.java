/*
 * Shows the goods of the factory whose id the host activity's intent carries under "id".
 * onCreateView builds the adapter and a per-instance handler, then asks GoodsRepository for a
 * single load of that factory's goods. The handler parses the FACTORY_DETAIL_GOODS reply into
 * GoodsModel rows and puts them in the adapter. There is no paging or refresh, and a failed or
 * empty reply changes nothing on screen.
 */
package app.overview;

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
import adapter.FactoryGoodsAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import app.account.GoodsRepository;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;

import java.util.List;

public class FactoryGoodsFragment extends Fragment {

    private Bundle bundle;
    private RecyclerView listGoods;

    private GoodsModel model;
    private FactoryGoodsAdapter adapter;
    private Handler handler;

    public FactoryGoodsFragment() {

    }

    public static FactoryGoodsFragment newInstance(Bundle args) {
        FactoryGoodsFragment fragment = new FactoryGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FactoryGoodsFragment newInstance() {
        return new FactoryGoodsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factory_goods, container, false);
        initView(view);
        // Read from the activity rather than from this fragment's arguments, so the fragment
        // relies on its host activity being started with that extra.
        String factoryId = getActivity().getIntent().getStringExtra("id");

        adapter = new FactoryGoodsAdapter(FactoryGoodsFragment.this);
        listGoods.setAdapter(adapter);

        if (handler == null)
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Drops a message when this handler is no longer the fragment's current one,
                    // for example after onDestroyView has nulled the field.
                    if (handler != this) {
                        return;
                    }

                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FACTORY_DETAIL_GOODS)) {
                        Result result = (Result) msg.obj;
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                List<GoodsModel> list = JSON.parseArray(result.getData(), GoodsModel.class);
                                if (list != null && list.size() > 0)
                                {
                                    // An exception while filling or notifying the adapter is shown
                                    // as a response-format error dialog instead of leaving
                                    // handleMessage.
                                    try {
                                        adapter.setList(list);
                                        adapter.notifyItemRangeInserted(adapter.getItemCount() - list.size(), list.size());
                                    } catch (Exception e) {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setContentText(getResources().getString(R.string.response_format_error)).show();
                                    }
                                }
                            }
                        }
                    }
                }
            };
        // Sent only after the handler exists, because the repository posts its reply to it. The
        // first argument is always the literal "1".
        GoodsRepository data = new GoodsRepository(getActivity());
        data.setHandler(handler);
        data.loadFactoryGoods("1", factoryId);

        return view;
    }

    private void initView(View view) {
        listGoods = view.findViewById(R.id.listGoods);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Pending replies are removed before the field is cleared, so none are delivered to
            // the old views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables adapter clicks on every resume.
        adapter.setClickEnabled(true);
    }
}
