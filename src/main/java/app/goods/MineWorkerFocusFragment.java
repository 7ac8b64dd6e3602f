/*
 * Shows a paged list of the workers the signed-in account follows. onCreateView creates the
 * adapter and, if needed, a main-thread Handler, then requests page 1 through AccountApi. Replies
 * on that handler replace the rows for page 1 and append them for later pages, with the adapter
 * calling loadMore to go further. onResume applies a removal or reload left in KeyValueStore under
 * this class, and onDestroyView drops pending replies.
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
import adapter.WorkerFocusAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import app.dialog.AlertDialogHelper;
import app.account.AccountApi;
import app.data.KeyValueStore;
import app.util.DateUtils;
import com.lanvevio.anjia.models.KeyValuePair;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.worker.WorkerModel;

import java.util.List;

/**
 * Lists the workers the signed-in account follows, fetched page by page.
 */
public class MineWorkerFocusFragment extends Fragment {

    /**
     * Static reference to the handler of the last created view; only the instance that set it
     * clears it.
     */
    private static Handler handler;

    /**
     * Last page requested; loadMore adds 1 before sending, so 0 leads to page 1.
     */
    private int page = 0;

    private RecyclerView listWorker;
    private WorkerFocusAdapter adapter;

    /**
     * The handler this instance created; its replies update this instance's list.
     */
    private Handler ownHandler;

    public MineWorkerFocusFragment() {
        // Required empty public constructor
    }

    public static MineWorkerFocusFragment newInstance(Bundle bundle) {
        MineWorkerFocusFragment fragment = new MineWorkerFocusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MineWorkerFocusFragment newInstance() {
        return new MineWorkerFocusFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewGroup = inflater.inflate(R.layout.fragment_mine_worker_focus, container, false);
        initView(viewGroup);

        // Built anew with each view; the handler reads the adapter field at reply time, so it
        // updates the current adapter.
        adapter = new WorkerFocusAdapter(this, "MineWorkerFocusFragment");
        listWorker.setAdapter(adapter);

        // A handler is made only when this instance has none, which holds for a new instance and
        // after onDestroyView; created without a Looper on the main thread, it runs its replies
        // there.
        if (ownHandler == null) {
            handler = ownHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LIKE)) {
                        Result result = (Result) msg.obj;
                        // Success is status 1; a missing result falls back to the format-error
                        // string, a failed one shows its own message.
                        if (result == null || result.getStatus() != 1) {
                            AlertDialogHelper.showMessage(getActivity(), result != null ? result.getMessage()
                                    : getString(R.string.response_format_error));
                        } else {
                            String data = result.getData();
                            try {
                                List<WorkerModel> list = JSON.parseArray(data, WorkerModel.class);
                                // Page 1 replaces the rows; a later page is appended.
                                if (page == 1) {
                                    adapter.setList(list);
                                    adapter.notifyDataSetChanged();
                                } else if (list != null && list.size() > 0) {
                                    adapter.add(list);
                                    // Range is taken after the add: 30 rows plus 10 new means
                                    // getItemCount 40 and an insert at positions 30 to 39.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - list.size(), list.size());
                                }
                                // Gives the adapter this page's item count, 0 for a null parse
                                // result, for its load-more decision.
                                adapter.checkLoadMore(list != null ? list.size() : 0);
                            } catch (Exception ex) {
                                // A parse exception shows an error dialog and changes neither the
                                // rows nor the load-more state.
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }
                        }
                    }
                }
            };
        }

        // Starting from 0 makes loadMore send page 1, which the reply then treats as a replace.
        page = 0;
        loadMore();

        return viewGroup;
    }


    private void initView(View view) {
        listWorker = (RecyclerView) view.findViewById(R.id.listWorker);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ownHandler != null) {
            // Queued replies are cleared so none is handled after the view goes away.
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
        // No request is made and page stays the same when no account is signed in.
        if (AccountApi.accountModel != null) {
            // Increased first, since the reply handler checks page to decide whether to replace or
            // append.
            page++;
            AccountApi account = new AccountApi(getActivity());
            // This instance's own handler receives the reply, not the shared static field.
            account.setHandler(ownHandler);
            account.like("WorkerStar", page);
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
        // The entry is cleared once handled so it takes effect only once.
        KeyValueStore.removeByClass(getClass());
        // Item clicks are switched back on at each resume.
        adapter.setClickEnabled(true);
    }
}
