/*
 * Shows a paged list of the signed-in account's liked factories. onCreateView builds the adapter
 * and a main-thread Handler, then asks AccountApi for page 1. The reply comes back on that
 * handler, which replaces or extends the rows depending on the page field when the reply runs. The
 * adapter asks for later pages through loadMore, and onResume applies a change that another screen
 * left in KeyValueStore under this class.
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
import adapter.FactoryStarAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import app.dialog.AlertDialogHelper;
import app.account.AccountApi;
import app.data.KeyValueStore;
import app.util.DateUtils;
import com.lanvevio.anjia.models.KeyValuePair;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.factory.FactoryModel;

import java.util.List;

/**
 * Lists the factories the signed-in account has liked, fetched page by page.
 */
public class MineFactoryStarFragment extends Fragment {

    /**
     * Static slot holding the handler of the instance whose view was created last; onDestroyView
     * clears it only while it still points at this instance's handler, so a newer instance's
     * handler is not wiped.
     */
    private static Handler handler;

    /**
     * Last page requested; loadMore adds 1 before sending, so 0 leads to page 1.
     */
    private int page = 0;

    private RecyclerView listFactory;
    private FactoryStarAdapter adapter;

    /**
     * The handler this instance created; its replies update this instance's list.
     */
    private Handler ownHandler;

    public MineFactoryStarFragment() {
        // Required empty public constructor
    }

    public static MineFactoryStarFragment newInstance(Bundle bundle) {
        MineFactoryStarFragment fragment = new MineFactoryStarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MineFactoryStarFragment newInstance() {
        return new MineFactoryStarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewGroup = inflater.inflate(R.layout.fragment_mine_factory_star, container, false);
        initView(viewGroup);

        // A new adapter is built on every view creation; the reply handler reads the adapter field
        // when it runs, so it always fills the current one.
        adapter = new FactoryStarAdapter(this);
        listFactory.setAdapter(adapter);

        // After onDestroyView nulls ownHandler, a recreated view gets a fresh handler; new
        // Handler() with no Looper binds to the calling thread's looper, here the main thread, so
        // handleMessage may touch views.
        if (ownHandler == null) {
            handler = ownHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LIKE)) {
                        Result result = (Result) msg.obj;
                        // Status 1 is success; a null result shows the generic format-error text,
                        // any other failure shows the server's message.
                        if (result == null || result.getStatus() != 1) {
                            AlertDialogHelper.showMessage(getActivity(), result != null ? result.getMessage()
                                    : getResources().getString(R.string.response_format_error));
                        } else {
                            String data = result.getData();
                            try {
                                List<FactoryModel> list = JSON.parseArray(data, FactoryModel.class);
                                // Page 1 replaces the rows; a later page is appended.
                                if (page == 1) {
                                    adapter.setList(list);
                                    adapter.notifyDataSetChanged();
                                } else if (list != null && list.size() > 0) {
                                    adapter.add(list);
                                    // The start position is computed after the add: with 20 rows
                                    // and 10 new ones, getItemCount is 30 and the insert covers
                                    // positions 20 to 29.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - list.size(), list.size());
                                }
                                // The adapter bases its load-more state on this page's size, which
                                // is 0 when parsing gave null.
                                adapter.updateLoadMore(list != null ? list.size() : 0);
                            } catch (Exception ex) {
                                // A parse failure leaves the rows and the load-more state
                                // untouched and shows an error dialog instead.
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }
                        }
                    }
                }
            };
        }
        // Resetting to 0 makes the request ask for page 1, so its reply replaces the rows instead
        // of appending them.
        page = 0;
        loadMore();

        return viewGroup;
    }


    private void initView(View view) {
        listFactory = (RecyclerView) view.findViewById(R.id.listFactory);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ownHandler != null) {
            // Queued replies are removed so handleMessage does not run after the view is gone.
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
        // Without a signed-in account nothing is requested and page is not changed.
        if (AccountApi.accountModel != null) {
            // Incremented before sending, because the reply handler reads page to choose between
            // replace and append.
            page++;
            AccountApi account = new AccountApi(getActivity());
            // Replies go to this instance's own handler, not the static field, so another
            // instance's list is not updated by them.
            account.setHandler(ownHandler);
            account.like("Factory", page);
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
        // The entry is removed after it is handled, so the same change is applied only once.
        KeyValueStore.removeByClass(getClass());
        // Item clicks are enabled again on every resume.
        adapter.setClickable(true);
    }
}
