/*
 * Shows the signed-in user's starred users as a paged list with pull-to-refresh. loadMore
 * increments page and asks FindRepository for the "UserStar" list through the static handler. The
 * handler parses the FIND_MINE_STAR_LIST reply into AccountModel rows, replaces the adapter
 * contents on page 1 and appends on later pages, then sets the empty label. Other screens can post
 * REFRESH through getHandler to restart from page 1. onDestroyView drops queued messages and
 * clears the handler, so each new view builds its own.
 */
package app.listing;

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
import adapter.FindStarUserAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import app.dialog.AlertDialogHelper;
import app.account.AccountApi;
import app.account.FindRepository;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;

import java.util.List;

public class FindMineStarUserFragment extends Fragment {

    private Bundle bundle;
    private RecyclerView listUser;
    private TextView tvNoFocus;

    /**
     * The page last requested, where 0 means none yet. loadMore increments it before sending,
     * so the first request asks for page 1.
     */
    private int page = 0;
    private SwipeRefreshLayout srStarUser;
    private FindStarUserAdapter adapter;
    /**
     * Static, so it is reachable through getHandler. Its no-argument constructor ties it to the
     * main looper, where onCreateView runs.
     */
    private static Handler handler;

    public static Handler getHandler() {
        return handler;
    }

    public static FindMineStarUserFragment newInstance(Bundle args) {
        FindMineStarUserFragment fragment = new FindMineStarUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FindMineStarUserFragment newInstance() {
        return new FindMineStarUserFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the arguments only when some were given. With the no-argument factory, bundle
        // stays null.
        if (getArguments() != null) {
            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_mine_star_user, container, false);
        initView(view);

        adapter = new FindStarUserAdapter(FindMineStarUserFragment.this);
        listUser.setAdapter(adapter);
        srStarUser.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srStarUser.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without an account, the spinner has to be stopped here, because no request is
                // sent and no reply will stop it.
                if (AccountApi.accountModel != null) {
                    // Reset so loadMore asks for page 1, which replaces the list.
                    page = 0;
                    loadMore();
                } else {
                    AlertDialogHelper.showMessageDelayed(getActivity(), getString(R.string.please_login), 2000);
                    srStarUser.setRefreshing(false);
                }
            }
        });

        // Built only if the field is null. onDestroyView clears it, so every recreated view gets a
        // handler bound to its own views and adapter.
        if (handler == null)
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    int what = msg.what;

                    if (what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_MINE_STAR_LIST)) {
                        // Any list reply, whether it succeeded or failed, ends the refresh
                        // spinner.
                        srStarUser.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            List<AccountModel> list = JSON.parseArray(result.getData(), AccountModel.class);
                            if (list != null && list.size() > 0) {
                                // page equals the number just requested. 1 replaces the list; a
                                // later page appends and marks the last list.size() rows inserted.
                                // For example, 15 shown plus 5 received gives 20, and the range
                                // starts at 15.
                                if (page == 1) {
                                    adapter.set(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.add(list);
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - list.size(), list.size());
                                }
                                // Gets only the size of non-empty replies. An empty later page
                                // changes neither the list nor this flag.
                                adapter.updateLoadMoreFlag(list.size());
                            } else if (page == 1) {
                                adapter.set(list);
                                adapter.notifyDataSetChanged();
                            }

                            // Runs even for an empty reply; an empty page 1 clears the adapter.
                            if (adapter.getItemCount() > 0) {
                                tvNoFocus.setVisibility(View.GONE);
                            } else {
                                tvNoFocus.setVisibility(View.VISIBLE);
                            }
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 800);
                        }
                    } else if (what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH)) {
                        // Same reset as pull-to-refresh, but triggered by a message from
                        // elsewhere. Nothing is requested if nobody is signed in.
                        page = 0;
                        loadMore();
                    }
                }
            };

        // Starts the first request once the handler exists, because loadMore hands that handler to
        // the repository.
        loadMore();
        return view;
    }

    /**
     * Does nothing, and keeps page unchanged, when no account is signed in. Otherwise the page
     * counter moves forward before the request is built.
     */
    public void loadMore() {
        if (AccountApi.accountModel != null) {
            page++;

            FindRepository find = new FindRepository(getActivity());
            find.setHandler(handler);
            find.loadMineStarList("UserStar", page);
        }
    }

    private void initView(View view) {
        listUser = view.findViewById(R.id.listUser);
        tvNoFocus = view.findViewById(R.id.tvNoFocus);
        srStarUser = view.findViewById(R.id.srStarUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Removes pending messages before nulling the field, so no reply or REFRESH reaches
            // the destroyed views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Recomputes only the empty label from what the adapter holds now, without requesting
     * anything. It runs the same check the handler makes after each successful reply.
     */
    public void refresh() {
        if (adapter.getItemCount() > 0) {
            tvNoFocus.setVisibility(View.GONE);
        } else {
            tvNoFocus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns adapter clicks back on whenever the fragment returns to the foreground.
        adapter.setClickEnabled(true);
    }
}
