/*
 * Fetches worker groups once per created view and fills a WorkerGroupAdapter with them.
 * onCreateView builds the adapter, makes sure the static handler exists, then has
 * WorkerRepository.loadWorkers post its reply to that handler. On a WORKER_LIST reply with status
 * 1 the handler turns the "groups" array into GroupModel items and replaces the adapter's
 * contents, while other statuses show the reply's message. A GROUP_STAR message flips the star on
 * the row last clicked. onDestroyView clears queued messages and the static handler, so each new
 * view starts with a fresh one.
 */
package app.worker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.worker.GroupModel;

import app.account.WorkerRepository;
import app.adapters.WorkerGroupAdapter;
import app.dialog.AlertDialogHelper;

import java.util.List;

/**
 * Lets the user pick a worker group. The activity's "name" extra is handed to the adapter as its
 * source.
 */
public class LookforOrderGroupSelectFragment  extends Fragment
{
    public RecyclerView recyclerView;
    public WorkerGroupAdapter adapter;
    /**
     * Static, so all instances share one handler. It is built only when none exists and is cleared
     * in onDestroyView.
     */
    public static Handler handler;
    /**
     * Never changed in this class, so every reply takes the first-page path.
     */
    public int page = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_lookfor_order_group_select, container, false);
        bindViews(view);
        // getStringExtra returns null when the activity was started without a "name" extra, so
        // source may be null.
        String source = this.getActivity().getIntent().getStringExtra("name");
        adapter = new WorkerGroupAdapter(this.getContext(), "LookforOrderGroupSelectFragment");
        adapter.source = source;
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // An existing handler is reused, so the one built by the first view stays in place until
        // onDestroyView clears it.
        if (handler == null)
        {
            // The no-argument Handler binds to the looper of the thread running onCreateView, the
            // main thread, so handleMessage may update the adapter directly.
            handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    // Message codes come from HandlerManager, so they match the codes
                    // WorkerRepository puts on its replies.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_LIST))
                    {
                        Result result = (Result)msg.obj;
                        if (result != null)
                        {
                            // Only status 1 counts as success; the data string is parsed just in
                            // that case.
                            if (result.getStatus() == 1)
                            {
                                if (page == 1)
                                {
                                    try
                                    {
                                        // A reply that isn't an object, or that has no "groups"
                                        // array, ends in the catch and shows the format error.
                                        JSONObject jObj = JSON.parseObject(result.getData());
                                        // Only the "groups" array is read from the reply; other
                                        // keys in the object are ignored.
                                        JSONArray jModels = jObj.getJSONArray("groups");
                                        List<GroupModel> groupModels = jModels.toJavaList(GroupModel.class);
                                        // set replaces the whole list, so a repeated load never
                                        // doubles the rows.
                                        adapter.set(groupModels);
                                        if (adapter.getItemCount() != 0)
                                        {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.response_format_error, 2000);
                                    }
                                }
                                else
                                {
                                    List<GroupModel> groupModels = JSON.parseArray(result.getData(), GroupModel.class);
                                    // Any later page also replaces the list.
                                    adapter.set(groupModels);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            else
                            {
                                // For a failed request the reply's own message is shown after a
                                // short delay, and the list is left as it was.
                                AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000);
                            }
                        }
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_LIST))
                    {
                        int index = adapter.getClickedPosition();
                        adapter.toggleStared(index);
                        adapter.notifyItemRangeChanged(index, 1);
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.GROUP_STAR))
                    {
                        // getClickedPosition gives the row the adapter recorded on its last click,
                        // so the star reply must arrive before another row is clicked.
                        int index = adapter.getClickedPosition();
                        adapter.toggleStared(index);
                        // notifyItemRangeChanged with a count of 1 redraws just that row, keeping
                        // the list's scroll position.
                        adapter.notifyItemRangeChanged(index, 1);
                    }
                }
            };
        }

        // Loads once each time the view is created.
        WorkerRepository rep = new WorkerRepository(getActivity());
        rep.setHandler(handler);
        // The request takes no page number, which fits page never moving past 1.
        rep.loadWorkers();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (handler != null)
        {
            // Clears queued replies and the static field, so the next view builds a handler of its
            // own.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public final void bindViews(View view)
    {
        // The layout must contain a RecyclerView with id listGroup, or recyclerView stays null and
        // setAdapter throws.
        this.recyclerView = (RecyclerView)view.findViewById(R.id.listGroup);
    }
}
