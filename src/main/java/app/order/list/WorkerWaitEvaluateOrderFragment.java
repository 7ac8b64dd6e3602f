/*
 * Shows the logged-in worker's orders in the wait-evaluate state as a swipe-refreshable list,
 * loaded page by page through Order and answered on a static Handler. onCreateView wires the views
 * and adapter, creates the handler if none exists, gives it to the adapter and starts the first
 * load. loadData sends the request, and the handler's SERVICE_ORDER_LIST branch fills or extends
 * the adapter and toggles the empty-list text. Other code can post REFRESH through
 * getStaticHandler, and onDestroyView drops the handler so the next view builds its own.
 */
package app.order.list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import app.adapters.WorkerOrderListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import app.dialog.AlertDialogHelper;
import app.account.AccountApi;
import app.data.KeyValueStore;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.ServiceOrderListModel;

import java.util.List;

public class WorkerWaitEvaluateOrderFragment extends Fragment {
    private SwipeRefreshLayout srWorkerEvaluate;
    private RecyclerView listOrderWorker;
    private TextView tvWorkerEvaluate;

    /**
     * Static so other classes can reach it through getStaticHandler; it is null before the first
     * onCreateView and after onDestroyView. The anonymous subclass works on the fields of the
     * fragment instance that created it.
     */
    private static Handler handler;

    private WorkerOrderListAdapter adapter;
    /**
     * Page number sent with each request; the handler replaces the list when it is 1 and appends
     * otherwise. Swipe refresh and the resume reload set it back to 1.
     */
    private int page=1;

    public WorkerWaitEvaluateOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Returns null while no view exists, so callers must check before posting.
     */
    public static Handler getStaticHandler() {
        return handler;
    }

    public static WorkerWaitEvaluateOrderFragment newInstance(Bundle bundle) {
        WorkerWaitEvaluateOrderFragment fragment = new WorkerWaitEvaluateOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WorkerWaitEvaluateOrderFragment newInstance() {
        WorkerWaitEvaluateOrderFragment fragment = new WorkerWaitEvaluateOrderFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_order_worker_wait_evaluate, container, false);
        initView(view);

        adapter=new WorkerOrderListAdapter(this);
        listOrderWorker.setAdapter(adapter);

        srWorkerEvaluate.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        srWorkerEvaluate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without login no request is sent, so no response would arrive to stop the
                // spinner; the else branch stops it itself and shows the login prompt after 2000
                // ms.
                if(AccountApi.accountModel!=null)
                {
                    page=1;
                    loadData();
                }
                else {
                    AlertDialogHelper.showMessageDelayed(WorkerWaitEvaluateOrderFragment.this.getActivity(), getString(R.string.please_login), 2000);
                    srWorkerEvaluate.setRefreshing(false);
                }

            }
        });

        // Built only when absent, so a handler left from an earlier view would be reused;
        // onDestroyView nulls it so each new view normally gets a fresh one bound to its own
        // widgets.
        if(handler==null)
        {
            handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if(msg.what==HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_LIST))
                    {
                        // Stopped before the result is checked, so the spinner ends on success, on
                        // failure and on a null result alike.
                        srWorkerEvaluate.setRefreshing(false);

                        Result result=(Result)msg.obj;
                        // Status 1 is the success case; any other status shows the server's
                        // message, and a null result is dropped once the spinner stops.
                        if(result!=null&&result.getStatus()==1)
                        {
                            List<ServiceOrderListModel> models= JSON.parseArray(result.getData(),ServiceOrderListModel.class);
                            if(models!=null&&models.size()>0)
                            {
                                for(int i=0;i<models.size();i++)
                                {
                                    // Marks every row with this list's state before it reaches the
                                    // adapter.
                                    models.get(i).setSubCate("WaitEvaluate");
                                }
                                if(page==1)
                                {
                                    adapter.set(models);
                                    adapter.notifyDataSetChanged();

                                }else {
                                    adapter.add(models);
                                    // Rows were appended at the end, so the range starts at the
                                    // new count minus the batch size: 10 shown plus 5 new gives a
                                    // count of 15 and notifies positions 10 to 14.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - models.size(), models.size());
                                }
                            }else {
                                // An empty page 1 means there are no orders, so the list is
                                // cleared; an empty later page leaves existing rows untouched.
                                if(page==1)
                                {
                                    adapter.clearOrders();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            // Decided from the adapter's total, not this batch, so an empty later
                            // page keeps the empty-list text hidden while rows remain.
                            if(adapter.getItemCount()>0)
                            {
                                tvWorkerEvaluate.setVisibility(View.GONE);
                            }else {
                                tvWorkerEvaluate.setVisibility(View.VISIBLE);
                            }
                        }else if(result!=null){
                            AlertDialogHelper.showMessage(WorkerWaitEvaluateOrderFragment.this.getActivity(),result.getMessage());
                        }
                    }else if(msg.what==HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH))
                    {
                        // Reloads whatever page is current without resetting it to 1.
                        loadData();
                    }
                }
            };
        }

        // The adapter sends its cancel and rebook requests with this handler.
        adapter.setHandler(handler);

        // Initial load; does nothing when no account is logged in.
        loadData();

        return view;
    }

    private void initView(View view)
    {
        listOrderWorker=view.findViewById(R.id.listOrderWorker);
        tvWorkerEvaluate=view.findViewById(R.id.tvWorkerEvaluate);
        srWorkerEvaluate=view.findViewById(R.id.srWorkerEvaluate);
    }

    /**
     * Each call builds a new Order bound to the current activity and handler; the reply arrives
     * later as a SERVICE_ORDER_LIST message. When not logged in nothing is sent and the list stays
     * as it is.
     */
    public void loadData()
    {
        if(AccountApi.accountModel!=null)
        {
            Order order = new Order(getActivity());
            order.setHandler(handler);
            order.getServiceOrderList("" + page, "", "WaitEvaluate");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes queued messages and the handler itself so no reply touches widgets of a
        // destroyed view; getStaticHandler returns null from here on.
        if(handler!=null)
        {
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once each time another screen sets the flag for this class.
        if (KeyValueStore.consumeFlagByClass(getClass())) {
            page = 1;
            loadData();
        }
        // Runs on every resume, whether or not a reload happened.
        adapter.setClickable(true);
    }
}
