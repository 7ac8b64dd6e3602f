/*
 * Shows a paged list of worker groups with a row of "top" groups above it, and opens a group's
 * detail screen when a top group is tapped. onCreateView binds the views, sets up the adapter,
 * swipe refresh and a Handler, then calls loadGroups, which bumps page and asks WorkerRepository
 * for that page with the Handler attached. The Handler receives the WORKER_LIST reply: page 1 is
 * read as an object holding "gtop" and "groups", and later pages as a bare array appended to the
 * adapter. onResume applies a pending KeyValueStore entry for this class, either a full reload or
 * a star change, and then removes it.
 */
package app.worker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.worker.WorkerGroupDetailActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.KeyValuePair;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.worker.GroupModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.AccountApi;
import app.account.WorkerRepository;
import app.adapters.WorkerGroupAdapter;
import app.data.ApiEndpoints;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

import java.util.List;

public class LookforGroupFragment extends Fragment
{
    public TextView titleView;
    public RecyclerView groupList;
    public SwipeRefreshLayout refreshLayout;
    public WorkerGroupAdapter adapter;
    public Handler handler;
    /**
     * Number of the last page requested, and 0 before any request. loadGroups increments it before
     * sending, so setting it to 0 and calling loadGroups asks for page 1.
     */
    public int page = 0;
    public LinearLayout topLayout;

    public static LookforGroupFragment newInstance()
    {
        return new LookforGroupFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_lookfor_group, container, false);
        bindViews(view);

        this.adapter = new WorkerGroupAdapter(this.getContext(), "LookforGroupFragment");
        groupList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting to 0 makes loadGroups request page 1, which the Handler treats as a
                // full replace rather than an append.
                page = 0;
                loadGroups();
            }
        });

        // The Handler is created only when none exists. onDestroyView nulls it, so each new view
        // gets a fresh one, and replies sent to an older one are dropped by the identity check
        // below.
        if (this.handler == null)
        {
            this.handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    // A request sent before the view was destroyed still holds this handler.
                    if (LookforGroupFragment.this.handler != this)
                    {
                        return;
                    }
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_LIST))
                    {
                        // Stops the swipe spinner on every WORKER_LIST reply, whether it succeeded
                        // or not, including the first automatic load.
                        refreshLayout.setRefreshing(false);

                        Result result = (Result)msg.obj;
                        if (result != null)
                        {
                            // Status 1 is the success case; any other status shows the server's
                            // message after a 2000 ms delay.
                            if (result.getStatus() == 1)
                            {
                                // page still holds the number just requested, so 1 here means this
                                // reply replaces the list instead of extending it.
                                if (page == 1)
                                {
                                    try
                                    {
                                        JSONObject jObj = JSON.parseObject(result.getData());
                                        if (jObj != null && jObj.size() > 0)
                                        {
                                            // The top row is rebuilt only when "gtop" has items;
                                            // an empty or absent array leaves the previous top
                                            // views in place.
                                            JSONArray jTops = jObj.getJSONArray("gtop");
                                            if (jTops != null && jTops.size() > 0)
                                            {
                                                List<GroupModel> topModels = jTops.toJavaList(GroupModel.class);
                                                addTopGroupViews(topModels);
                                            }
                                        }
                                        JSONArray jModels = jObj.getJSONArray("groups");
                                        if (jModels != null && jModels.size() > 0)
                                        {
                                            List<GroupModel> groupModels = jModels.toJavaList(GroupModel.class);
                                            // set replaces the adapter's rows with this page, and
                                            // updateHasMore then gets the count received, for
                                            // example 20 for a 20-row page.
                                            adapter.set(groupModels);
                                            if (adapter.getItemCount() != 0)
                                            {
                                                adapter.notifyDataSetChanged();
                                            }
                                            adapter.updateHasMore(groupModels.size());
                                        }
                                        else
                                        {
                                            // An empty or absent "groups" array empties the list
                                            // and reports 0 new rows.
                                            adapter.clearGroups();
                                            adapter.notifyDataSetChanged();
                                            adapter.updateHasMore(0);
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        // Any exception while parsing or applying page 1 shows a
                                        // format-error message after 2000 ms and leaves the list
                                        // as it was.
                                        AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.response_format_error, 2000);
                                    }
                                }
                                else
                                {
                                    // Later pages arrive as a plain JSON array and are appended; a
                                    // null parse result counts as 0 new rows.
                                    List<GroupModel> groupModels = JSON.parseArray(result.getData(), GroupModel.class);
                                    if (groupModels != null)
                                    {
                                        adapter.add(groupModels);
                                        adapter.notifyDataSetChanged();
                                    }
                                    adapter.updateHasMore(groupModels == null ? 0 : groupModels.size());
                                }
                            }
                            else
                            {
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
                        // Flips the star of the row at adapter.getClickedPosition() and redraws
                        // only that row.
                        int index = adapter.getClickedPosition();
                        adapter.toggleStared(index);
                        adapter.notifyItemRangeChanged(index, 1);
                    }
                }
            };
        }

        loadGroups();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (this.handler != null)
        {
            // Drops queued messages and forgets the Handler. A reply posted later through a
            // repository that still holds it is ignored by the Handler's identity check.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        adapter.setClickable(true);
        // An entry stored under this class by other code is read here. Key "REFRESH" means reload
        // from page 1; any other key is a group id whose star is set from the value parsed as a
        // boolean.
        KeyValuePair kv = KeyValueStore.getByClass(this.getClass());
        if (kv != null)
        {
            if (adapter != null)
            {
                if (kv.getKey().equals("REFRESH"))
                {
                    this.page = 0;
                    loadGroups();
                }
                else
                {
                    adapter.setStaredById(kv.getKey(), DateUtils.parseBooleanSafe(kv.getValue()));
                }
            }
        }
        // Removing the entry after use means each one takes effect on a single resume only.
        KeyValueStore.removeByClass(this.getClass());
    }

    /**
     * When AccountApi.accountModel is null, only the star marks are cleared and the rows stay.
     * Otherwise the list is emptied and reloaded from page 1.
     */
    public void refreshData()
    {
        if (AccountApi.accountModel == null)
        {
            adapter.clearStared();
            adapter.notifyDataSetChanged();
        }
        else
        {
            adapter.clearGroups();
            this.page = 0;
            loadGroups();
        }
    }

    public void loadGroups()
    {
        // Incremented before the request so that, when the reply comes back, the Handler can
        // compare page with 1.
        this.page += 1;
        WorkerRepository rep = new WorkerRepository(this.getActivity());
        // The repository posts its result to this Handler as a WORKER_LIST message.
        rep.setHandler(this.handler);
        rep.loadWorkerPage("", page);
    }

    public final void bindViews(View view)
    {
        titleView = (TextView)view.findViewById(R.id.tvTitleBest);
        groupList = (RecyclerView)view.findViewById(R.id.listGroup);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.srGroup);
        topLayout = (LinearLayout)view.findViewById(R.id.layoutTop);
    }

    // -------------------------------添加顶部的团队控件------------------------------------------

    public final void addTopGroupViews(List<GroupModel> topModels)
    {
        // Old top views are removed first so that repeated page-1 loads don't stack extra rows.
        topLayout.removeAllViews();
        for (int i = 0; i < topModels.size(); i++)
        {
            View view = View.inflate(this.getContext(), R.layout.view_worker_best, null);
            ImageViewEx headView = (ImageViewEx)view.findViewById(R.id.imgHead);
            TextView nameText = (TextView)view.findViewById(R.id.tvName);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Width 0 with weight 1 makes every top group take an equal share of the row's width.
            layoutParams.width = 0;
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);

            // Declared final so each click listener keeps its own model from this iteration.
            final GroupModel model = topModels.get(i);
            headView.loadImage(ApiEndpoints.buildUrl("anjia", model.getLogo(), "!worker_head"), "worker_head", R.drawable.ctrl_default_head_128px);
            nameText.setText(model.getName());
            topLayout.addView(view);

            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opens the group detail screen with the group's id as the "id" extra.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WorkerGroupDetailActivity.class);
                    intent.putExtra("id", model.getId());
                    getActivity().startActivity(intent);
                }
            });
        }
    }
}
