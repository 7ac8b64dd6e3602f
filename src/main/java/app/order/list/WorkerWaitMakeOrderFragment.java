/*
 * Shows the logged-in worker's orders waiting to be made, requested with the WaitInstall state, as
 * a swipe-refreshable list loaded page by page. onCreateView sets up the views and adapter,
 * creates the static handler when none exists, hands it to the adapter and loads the first page.
 * loadData sends the request through Order, and the handler's SERVICE_ORDER_LIST branch replaces
 * or extends the rows and shows the empty-list text when none remain. Other code can post REFRESH
 * through getStaticHandler, and onDestroyView clears the handler so a later view creates its own.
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

public class WorkerWaitMakeOrderFragment extends Fragment {
    private SwipeRefreshLayout srWorkerMake;
    private RecyclerView listOrderWorker;
    private TextView tvWorkerMake;

    /**
     * Static and reachable through getStaticHandler; null until the first view is created and
     * again after onDestroyView. Its anonymous subclass uses the widgets and page of the instance
     * that built it.
     */
    private static Handler handler;

    private WorkerOrderListAdapter adapter;
    /**
     * Sent as text with every request; 1 makes the handler replace the rows, any other value makes
     * it append. Refresh and the resume reload reset it to 1.
     */
    private int page=1;

    public WorkerWaitMakeOrderFragment() {
        // Required empty public constructor
    }

    public static WorkerWaitMakeOrderFragment newInstance(Bundle bundle) {
        WorkerWaitMakeOrderFragment fragment = new WorkerWaitMakeOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WorkerWaitMakeOrderFragment newInstance() {
        WorkerWaitMakeOrderFragment fragment = new WorkerWaitMakeOrderFragment();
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
        View view=inflater.inflate(R.layout.fragment_order_worker_wait_make, container, false);

        initView(view);


        adapter=new WorkerOrderListAdapter(this);
        listOrderWorker.setAdapter(adapter);

        srWorkerMake.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        srWorkerMake.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No request goes out without login, so no reply would stop the spinner; the else
                // branch stops it and shows the login prompt after 2000 ms.
                if(AccountApi.accountModel!=null)
                {
                    page=1;
                    loadData();
                }
                else {
                    AlertDialogHelper.showMessageDelayed(WorkerWaitMakeOrderFragment.this.getActivity(), getString(R.string.please_login), 2000);
                    srWorkerMake.setRefreshing(false);
                }

            }
        });

        // Reuses a handler left from an earlier view; onDestroyView sets it to null so a new view
        // normally creates one bound to its own widgets.
        if(handler==null)
        {
            handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if(msg.what==HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_LIST))
                    {
                        // Stopped first so the spinner ends whatever the result, including null.
                        srWorkerMake.setRefreshing(false);

                        Result result=(Result)msg.obj;
                        // Only status 1 fills the list; another status with a result shows its
                        // message, and a null result changes nothing else.
                        if(result!=null&&result.getStatus()==1)
                        {
                            List<ServiceOrderListModel> models= JSON.parseArray(result.getData(),ServiceOrderListModel.class);
                            if(models!=null&&models.size()>0)
                            {
                                for(int i=0;i<models.size();i++)
                                {
                                    // Every row is tagged WaitInstall, the same state string used
                                    // in the request.
                                    models.get(i).setSubCate("WaitInstall");
                                }
                                if(page==1)
                                {
                                    adapter.set(models);
                                    adapter.notifyDataSetChanged();

                                }else {
                                    adapter.add(models);
                                    // The insert range begins at the count after appending minus
                                    // the batch: 8 existing plus 4 new gives 12, so positions 8 to
                                    // 11 are notified.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - models.size(), models.size());
                                }
                            }else {
                                // Only an empty first page clears the rows; an empty later page
                                // keeps what is shown.
                                if(page==1)
                                {
                                    adapter.clearOrders();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            // Uses the adapter's total, so rows from earlier pages keep the
                            // empty-list text hidden.
                            if(adapter.getItemCount()>0)
                            {
                                tvWorkerMake.setVisibility(View.GONE);
                            }else {
                                tvWorkerMake.setVisibility(View.VISIBLE);
                            }
                        }else if(result!=null){
                            AlertDialogHelper.showMessage(WorkerWaitMakeOrderFragment.this.getActivity(),result.getMessage());
                        }
                    }else if(msg.what==HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH))
                    {
                        // Reloads with the current page value, which is not reset here.
                        loadData();
                    }
                }
            };
        }

        // The adapter sends its cancel and rebook requests with this handler.
        adapter.setHandler(handler);

        // First load; silent when nobody is logged in.
        loadData();

        return view;
    }

    /**
     * Returns null while no view exists, so callers must check before posting.
     */
    public static Handler getStaticHandler()
    {
        return handler!=null?handler:null;
    }

    private void initView(View view)
    {
        listOrderWorker=view.findViewById(R.id.listOrderWorker);
        tvWorkerMake=view.findViewById(R.id.tvWorkerMake);
        srWorkerMake=view.findViewById(R.id.srWorkerMake);
    }

    /**
     * Creates a new Order for each call, tied to the current activity and handler; the reply comes
     * back as a SERVICE_ORDER_LIST message. Without login nothing is sent.
     */
    public void loadData()
    {
        if(AccountApi.accountModel!=null)
        {
            Order order = new Order(getActivity());
            order.setHandler(handler);
            order.getServiceOrderList("" + page, "", "WaitInstall");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending messages and the handler so replies cannot reach widgets of a destroyed
        // view.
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
        // Applied on every resume, whether or not a reload was triggered.
        adapter.setClickable(true);
    }
}
