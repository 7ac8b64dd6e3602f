/*
 * These Robolectric tests drive the Find tab's community posts from end to end: the paged feed, a
 * post with its goods and comments, likes, stars and follows, replies and deletion, reports,
 * publishing, and the follows list. Each test prepares JSON state with editState (posts,
 * evaluations, accounts, orders, reports), taps real views, and waits with waitUntil for the
 * asynchronous answers. It then checks both the screen and the stored state. findTab and openPost
 * bring the feed to a given post, paging on when that post is not loaded yet. Results from child
 * screens are handed back to their parent explicitly with receiveResult.
 */
package com.lanvevio.anjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.find.FindDetailActivity;
import com.lanvevio.anjia.activities.find.FindDetailEvaluateReplyActivity;
import com.lanvevio.anjia.activities.find.FindMineStarActivity;
import com.lanvevio.anjia.activities.find.FindNewActivity;
import com.lanvevio.anjia.activities.find.FindNewAddGoodsActivity;
import com.lanvevio.anjia.activities.find.FindReportActivity;
import com.lanvevio.anjia.activities.find.FindUserDetailActivity;
import com.lanvevio.anjia.activities.mine.AccountSafetyRealNameCertActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.fragments.find.FindFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.utils.HttpUtil;

import app.account.AccountApi;
import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;
import app.dialog.ShareDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** G. Find: the community posts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class FindJobsTest extends JobTest {

    /** The main screen on its Find tab, with the feed loaded. */
    private static FindFragment findTab() {
        // Starts the main screen, then switches the bottom navigation to Find so that tab is the
        // one shown.
        MainActivity main = start(MainActivity.class, new Intent());
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_find);
        // The Find fragment sits at position 2 of the main pager; the cast fails if another
        // fragment is there.
        FindFragment tab = (FindFragment) MainActivity.getPagerAdapter(main).getFragment(2);
        // The adapter stays null until the first feed answer arrives, so the null check must come
        // before the count to avoid a NullPointerException while polling.
        waitUntil("the feed", () -> tab.adapter != null && tab.adapter.getItemCount() > 0);
        return tab;
    }

    /** Adds count approved posts by the seed's first user. */
    private static void addPosts(int count) throws Exception {
        // Each new id is 500 plus the current number of posts, and the map grows after every put.
        // For example, with 5 posts the first new id is "505" and the next is "506".
        editState(s -> {
            JSONObject posts = s.getJSONObject("posts");
            for (int i = 0; i < count; i++) {
                String id = String.valueOf(500 + posts.size());
                // Status "A" makes each new post count as approved, which is the only status the
                // tests below count as shown in the feed. Author U10001 is used, and imgs and
                // goodsid are left empty.
                posts.put(id, new JSONObject().fluentPut("id", id).fluentPut("authorID", "U10001").fluentPut("title", "帖子" + id)
                        .fluentPut("content", "内容" + id).fluentPut("tag", "原创").fluentPut("verifyStatus", "A")
                        .fluentPut("createTime", "2024/05/01 10:00:00").fluentPut("imgs", "").fluentPut("goodsid", ""));
            }
        });
    }

    @Test
    public void feedShowsPostsAndLoadsTheNextPageByStartId() throws Exception {
        // 22 extra posts ensure the approved posts overflow the first page of 20.
        addPosts(22);
        FindFragment tab = findTab();
        // Only approved posts are counted, because the expected final row count is compared with
        // this total.
        long total = state().getJSONObject("posts").values().stream().filter(p -> "A".equals(((JSONObject) p).getString("verifyStatus"))).count();
        // The first answer fills exactly one page of 20 rows.
        assertEquals(20, tab.adapter.getItemCount());
        RecyclerView list = tab.recyclerView;
        // Scrolling to the last loaded row (index 19) is what makes the feed request the next
        // page.
        list.scrollToPosition(19);
        // This passes only when the remaining approved posts fit into one more page, that is when
        // total is at most 40; otherwise the count stops at 40 and the wait runs out.
        waitUntil("the second page", () -> tab.adapter.getItemCount() == total);
        snap(tab.getActivity(), "find-feed");
    }

    @Test
    public void feedKeepsItsPostsWhenTheNextPageIsEmpty() throws Exception {
        // This is counted before any posts are added, so it holds only the seed's approved posts.
        long approved = state().getJSONObject("posts").values().stream().filter(p -> "A".equals(((JSONObject) p).getString("verifyStatus"))).count();
        // The count is rounded up to whole pages. With 7 approved posts, 13 are added; with 20
        // approved, 20 more are added, because 20 - 0 = 20, so this never adds zero.
        addPosts((int) (20 - approved % 20));   // whole pages only: the page after the last one is empty
        // This is the same arithmetic as the line above: 7 approved gives a total of 20, and 20
        // approved gives 40.
        long total = approved + 20 - approved % 20;
        FindFragment tab = findTab();
        // Loads page after page: each pass scrolls to the last loaded row and waits for the count
        // to grow. loaded is copied into a local so the lambda can capture it.
        while (tab.adapter.getItemCount() < total) {
            int loaded = tab.adapter.getItemCount();
            tab.recyclerView.scrollToPosition(loaded - 1);
            waitUntil("the next page", () -> tab.adapter.getItemCount() > loaded);
        }
        // With every post loaded, scrolling to the final row asks for the page after the last one.
        tab.recyclerView.scrollToPosition((int) total - 1);
        // The pause lets the scroll listener fire and send the request before the executor is
        // checked.
        idle(300);
        // the next page is asked for with the last post's id and comes back empty
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // AsyncTask.THREAD_POOL_EXECUTOR is a ThreadPoolExecutor. No active thread and an empty
        // queue mean the empty answer has come back.
        waitUntil("the answer", () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        idle(300);
        // An empty page must leave the rows already shown in place, neither clearing nor
        // duplicating them.
        assertEquals(total, tab.adapter.getItemCount());
    }

    /** Opens the post with this id from the feed by tapping its row. */
    private static FindDetailActivity openPost(FindFragment tab, String id) {
        // Walks the adapter's items by index until the id matches. If the id never appears, the
        // loop ends in a page wait that never completes.
        int row = 0;
        while (!tab.adapter.items.get(row).getId().equals(id)) {
            if (++row == tab.adapter.getItemCount()) {   // not on this page: the next one comes at the list's end
                // row equals the loaded count here, so the wait needs the count to rise above it.
                int loaded = row;
                tab.recyclerView.scrollToPosition(row - 1);
                waitUntil("the next page", () -> tab.adapter.getItemCount() > loaded);
            }
        }
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view and the layout is given time before the tap.
        tab.recyclerView.scrollToPosition(row);
        idle(100);
        tab.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        FindDetailActivity detail = next(tab.getActivity(), FindDetailActivity.class);
        // find stays null until the detail screen has loaded the post.
        waitUntil("the post", () -> detail.find != null);
        return detail;
    }

    /** The text of the latest AlertDialogHelper message. */
    private static String message() {
        // Reads the content text of the dialog AlertDialogHelper currently holds; this fails if no
        // dialog has been shown.
        return ((TextView) AlertDialogHelper.getCurrentDialog().findViewById(R.id.tvContent)).getText().toString();
    }

    /**
     * Reads accounts[accountId].stars[kind]. A missing kind gives an empty array so contains
     * simply returns false, while a missing account or stars object throws.
     */
    private static JSONArray stars(String accountId, String kind) throws Exception {
        JSONArray list = state().getJSONObject("accounts").getJSONObject(accountId).getJSONObject("stars").getJSONArray(kind);
        // The null check covers accounts that have never liked or starred anything of this kind.
        return list == null ? new JSONArray() : list;
    }

    @Test
    public void postShowsItsGoodsAndCommentsAndTakesANewComment() throws Exception {
        // Publishing a comment needs a signed-in account, and its id is used below to find the
        // stored comment.
        AccountModel me = signIn(newTel());
        // Seed post 101, whose author's nickname is checked next.
        FindDetailActivity detail = openPost(findTab(), "101");
        assertEquals("装修达人小美", detail.tvNick.getText().toString());
        // The goods button ends with the number of related goods, one for this post.
        assertTrue(detail.btnFindGoods.getText().toString().endsWith("( 1 )"));
        int comments = detail.evaluateAdapter.getItemCount();
        // The comment list shows every comment the post reports.
        assertEquals(detail.find.getCommentCount(), comments);

        // the related goods open in a sheet
        detail.btnFindGoods.performClick();
        // listView is only created when the goods sheet opens, so it is checked for null before
        // its adapter.
        waitUntil("the goods", () -> detail.listView != null && detail.listView.getAdapter().getItemCount() == 1);

        detail.editEval.setText("很实用的分享");
        detail.btnEval.performClick();
        // Sending a comment must add exactly one row; comments is the count taken before sending.
        waitUntil("the new comment", () -> detail.evaluateAdapter.getItemCount() == comments + 1);
        // The new comment goes to the top of the list, at index 0.
        assertEquals("很实用的分享", detail.evaluateAdapter.evaluates.get(0).getContent());
        // The comment counter shows the new total as plain digits.
        assertEquals(String.valueOf(comments + 1), detail.tvEval.getText().toString());
        // The stored comment must carry the signed-in user's id, which ties it to the sender.
        assertTrue(state().getJSONObject("evaluations").values().stream().anyMatch(e -> ((JSONObject) e).getString("content")
                .equals("很实用的分享") && ((JSONObject) e).getString("userId").equals(me.getId())));
        snap(detail, "find-detail");
    }

    @Test
    public void postIsLikedStarredSharedAndItsAuthorFollowed() throws Exception {
        AccountModel me = signIn(newTel());
        FindDetailActivity detail = openPost(findTab(), "101");

        // Both counts are read before tapping so the expected values stay relative to the seed.
        int likes = detail.find.getLike(), stars = detail.find.getFavoriteCount();
        detail.layoutLike.performClick();
        // The like shows up only as the counter rising by one, so the text is compared as digits.
        waitUntil("liked", () -> String.valueOf(likes + 1).equals(detail.tvLike.getText().toString()));
        detail.layoutStar.performClick();
        waitUntil("starred", () -> String.valueOf(stars + 1).equals(detail.tvStar.getText().toString()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        detail.btnFocus.performClick();
        waitUntil("followed", () -> "已关注".equals(detail.btnFocus.getText().toString()));
        // The like, the star and the follow are stored under ShareLike, ShareStar and UserStar.
        // The follow targets the post's author, U10002.
        assertTrue(stars(me.getId(), "ShareLike").contains("101"));
        assertTrue(stars(me.getId(), "ShareStar").contains("101"));
        assertTrue(stars(me.getId(), "UserStar").contains("U10002"));

        detail.ivShare.performClick();
        // The share icon shows a ShareDialog, which is dismissed before the report menu is opened.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        detail.ivReport.performClick();
        // The report icon opens a popup menu, and the report item is picked from it.
        menu(R.id.report);
        FindReportActivity report = next(detail, FindReportActivity.class);
        // A post report carries the post id with type "content"; a profile report below uses type
        // "user".
        assertEquals("101", report.getIntent().getStringExtra("id"));
        assertEquals("content", report.getIntent().getStringExtra("type"));
    }

    /**
     * Returns the index of the evaluation with this id. An absent id runs past the list's end and
     * throws IndexOutOfBoundsException.
     */
    private static int row(List<EvaluateModel> list, String id) {
        int row = 0;
        while (!list.get(row).getId().equals(id)) row++;
        return row;
    }

    /** Taps the row at this position of the list. */
    private static void tapRow(RecyclerView list, int row) {
        // Scrolling and idling first make sure a view holder exists for the row before it is
        // tapped.
        list.scrollToPosition(row);
        idle(100);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void commentIsRepliedToLikedAndDeleted() throws Exception {
        AccountModel me = signIn(newTel());
        // Seeds a top-level comment 9001 on post 101 by the signed-in user, with parentId "0" (a
        // reply instead stores the id of the comment it answers), so it can be deleted later.
        editState(s -> s.getJSONObject("evaluations").put("9001", new JSONObject().fluentPut("id", "9001").fluentPut("parentId", "0")
                .fluentPut("assesseeId", "101").fluentPut("type", "S").fluentPut("userId", me.getId()).fluentPut("content", "我的评论")
                .fluentPut("images", "").fluentPut("overallRating", 0).fluentPut("serviceRating", 0).fluentPut("expressRating", 0)
                .fluentPut("createTime", "2024/05/03 08:00:00")));
        FindDetailActivity detail = openPost(findTab(), "101");
        // This count includes the seeded comment 9001, so after the delete it should be one lower.
        int comments = detail.evaluateAdapter.getItemCount();

        // reply to the other user's comment, like its reply, pick that reply as the next target
        int other = row(detail.evaluateAdapter.evaluates, "1004");
        tapRow(detail.recyclerViewContentEvaluate, other);
        FindDetailEvaluateReplyActivity reply = next(detail, FindDetailEvaluateReplyActivity.class);
        // The reply count is taken before replying, to compare against afterwards.
        int replies = reply.replyAdapter.getItemCount();
        reply.replyInput.setText("我也换了");
        reply.replyButton.performClick();
        waitUntil("the reply", () -> reply.replyAdapter.getItemCount() == replies + 1);
        // The header shows the reply count followed by a fixed suffix.
        assertEquals((replies + 1) + "条回复", reply.replyCountView.getText().toString());
        // The reply is stored with parentId set to the comment it answers.
        assertTrue(state().getJSONObject("evaluations").values().stream().anyMatch(e -> ((JSONObject) e).getString("content")
                .equals("我也换了") && ((JSONObject) e).getString("parentId").equals("1004")));
        // 1005 is a seed reply under comment 1004.
        int seed = row(reply.replyAdapter.evaluates, "1005");
        reply.replyList.scrollToPosition(seed);
        idle(100);
        // The like button inside the row is tapped, not the row itself, which would pick the reply
        // target instead.
        reply.replyList.findViewHolderForAdapterPosition(seed).itemView.findViewById(R.id.layoutLike).performClick();
        // stars throws a checked exception, which a waitUntil lambda cannot pass on, so a failure
        // reads as "not yet" and polling continues.
        waitUntil("the like", () -> { try { return stars(me.getId(), "EvaluateLike").contains("1005"); } catch (Exception e) { return false; } });
        // Tapping a reply makes its author the reply target, and the input's hint then ends with
        // that author's nickname.
        tapRow(reply.replyList, seed);
        assertTrue(reply.replyInput.getHint().toString().endsWith("装修达人小美"));
        snap(reply, "find-reply");
        // Back sets the reply screen's result, and receiveResult hands it to the post screen
        // together with the request intent.
        reply.backButton.performClick();
        shadowOf(detail).receiveResult(reply.getIntent(), shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        // This assumes the post's comment list and the adapter share the same order, because the
        // same index other is used for both.
        assertEquals(replies + 1, detail.find.getComments().get(other).getReplyCount());

        // delete my own comment
        tapRow(detail.recyclerViewContentEvaluate, row(detail.evaluateAdapter.evaluates, "9001"));
        // The seeded comment belongs to the signed-in user, so its reply screen offers deletion.
        FindDetailEvaluateReplyActivity mine = next(detail, FindDetailEvaluateReplyActivity.class);
        mine.deleteView.performClick();
        // Deleting asks for confirmation in an AlertDialog, and its positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reply screen closes itself only after the delete answer arrives.
        waitUntil("deleted", mine::isFinishing);
        shadowOf(detail).receiveResult(mine.getIntent(), shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        // The result removes the row and lowers the counter by one.
        assertEquals(comments - 1, detail.evaluateAdapter.getItemCount());
        assertEquals(String.valueOf(comments - 1), detail.tvEval.getText().toString());
        // The deleted comment is gone from the stored evaluations as well.
        assertFalse(state().getJSONObject("evaluations").containsKey("9001"));
    }

    /** Marks the account's real-name certification passed, as the platform's check would. */
    private static void certify(String accountId) throws Exception {
        // Sets a cert with status "P" on the account, the status this test treats as a passed
        // check.
        editState(s -> s.getJSONObject("accounts").getJSONObject(accountId).put("cert", new JSONObject().fluentPut("id", "C1").fluentPut("status", "P")));
    }

    /** Places and pays a goods order for goods 1003 through the stand-in, so the account has bought it. */
    private static void buy(AccountModel me) throws Exception {
        // The order body is form-encoded: a URL-encoded JSON array with one line for goods 1003,
        // quantity 1, and style SN1003-1.
        String detail = URLEncoder.encode("[{\"goodsId\":\"1003\",\"goodsQuantity\":1,\"goodsAttr\":{\"sn\":\"SN1003-1\"}}]", "UTF-8");
        String addr = URLEncoder.encode("{\"detailAddress\":\"幸福路1号\"}", "UTF-8");
        // Sends the request directly over HttpUtil with the account token, and uses the answer
        // text that the call returns.
        String answer = new HttpUtil().postRequest(ApiEndpoints.orderPlace(), "token=" + me.getToken() + "&orderDetail=" + detail + "&recAddr=" + addr, "POST");
        // The Result's data is itself a JSON string, and the new order's id is read from it.
        String id = JSON.parseObject(JSON.parseObject(answer, Result.class).getData()).getString("id");
        // Marking the order paid is what makes goods 1003 count as bought for this account.
        editState(s -> s.getJSONObject("orders").getJSONObject(id).put("paid", true));
    }

    @Test
    public void certifiedUserPublishesAPostWithAPictureAndBoughtGoods() throws Exception {
        AccountModel me = signIn(newTel());
        // Certification and the purchase are stored before the Find tab opens, so the screen loads
        // them from the start.
        certify(me.getId());
        buy(me);
        // Picking pictures needs storage permissions, which are granted to the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FindFragment tab = findTab();
        // The tab reads the certification from the account model, which is only known once the
        // account has been reloaded.
        waitUntil("the certified account", () -> AccountApi.accountModel.isAuthed());
        tab.newButton.performClick();
        FindNewActivity post = next(tab.getActivity(), FindNewActivity.class);
        // myGoods and mediaCategory are private, so they are read by reflection. Uploads need the
        // category, and the goods picker needs the bought list.
        waitUntil("bought goods", () -> ReflectionHelpers.getField(post, "myGoods") != null
                && !"".equals(ReflectionHelpers.getField(post, "mediaCategory")));

        post.findViewById(R.id.btnAddImg).performClick();
        pickPicture(post);
        // a second picture is picked while the first one still uploads
        post.findViewById(R.id.btnAddImg).performClick();
        // answerPick answers the second pick request while the first upload is still running.
        answerPick(post);
        ViewGroup images = post.findViewById(R.id.layoutImg);
        // Each picture view's tag is set once its upload finishes, and the tag holds what gets
        // stored for it.
        waitUntil("both pictures uploaded", () -> images.getChildAt(0).getTag() != null && images.getChildAt(1).getTag() != null);

        post.findViewById(R.id.btnAddGoodsHis).performClick();
        // a rotation recreates the picker, which still lists the goods handed to it
        FindNewAddGoodsActivity goods = recreate(next(post, FindNewAddGoodsActivity.class));
        RecyclerView list = goods.findViewById(R.id.listGoods);
        // Only goods 1003 was bought, so the picker lists one row.
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        // The price is read from the picker row before its result is handed back, to compare with
        // the attached row.
        String price = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvGoodsPrice)).getText().toString();
        // The picker's result goes to the post screen, which attaches the chosen goods.
        shadowOf(post).receiveResult(goods.getIntent(), shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        // the attached goods show the price the picker showed
        RecyclerView attached = post.findViewById(R.id.listTextGoods);
        idle(100);
        // The attached goods row must show the same price text as the picker showed.
        assertEquals(price, ((TextView) attached.getChildAt(0).findViewById(R.id.tvGoodsPrice)).getText().toString());

        ((EditText) post.findViewById(R.id.editTitle)).setText("新门装好了");
        ((EditText) post.findViewById(R.id.editContent)).setText("静音效果不错");
        // The long pause lets the layout and images settle before the snapshot.
        idle(1000);
        snap(post, "find-new");
        post.findViewById(R.id.btnPublish).performClick();
        // The post screen closes once the publish answer arrives.
        waitUntil("published", post::isFinishing);
        // The published post is found by its title in the stored posts.
        JSONObject made = (JSONObject) state().getJSONObject("posts").values().stream()
                .filter(p -> "新门装好了".equals(((JSONObject) p).getString("title"))).findFirst().get();
        assertEquals(me.getId(), made.getString("authorID"));
        assertEquals("静音效果不错", made.getString("content"));
        // Images are stored in pick order, each as "@" + tag + "@|". Two pictures a and b become
        // "@a@|@b@|".
        assertEquals("@" + images.getChildAt(0).getTag() + "@|@" + images.getChildAt(1).getTag() + "@|", made.getString("imgs"));
        // Goods ids use the same format, so the single goods 1003 becomes "@1003@|".
        assertEquals("@1003@|", made.getString("goodsid"));
        // A new post is stored with status "0", not "A", so it does not count as approved yet.
        assertEquals("0", made.getString("verifyStatus"));
        // After publishing, the user gets a message that the post is awaiting review.
        assertEquals("发布成功，等待审核", message());
    }

    @Test
    public void publishingAsksForLoginThenRealNameThenATitle() throws Exception {
        // Starts signed out, so the first tap on the new-post button leads to the login screen.
        FindFragment tab = findTab();
        tab.newButton.performClick();
        next(tab.getActivity(), PwdLoginActivity.class);

        signIn(newTel());
        tab.newButton.performClick();
        // Signed in but not certified, the tap shows a SweetAlertDialog, and confirming it opens
        // real-name certification.
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        next(tab.getActivity(), AccountSafetyRealNameCertActivity.class);

        // This sets the flag on the in-memory account only; nothing is stored, which is enough to
        // reach the post form.
        AccountApi.accountModel.setAuthed(true);
        tab.newButton.performClick();
        FindNewActivity post = next(tab.getActivity(), FindNewActivity.class);
        ((EditText) post.findViewById(R.id.editContent)).setText("只有内容");
        post.findViewById(R.id.btnPublish).performClick();
        // With content but no title, publishing stops at a message and the screen stays open.
        assertEquals(post.getString(R.string.please_find_title), message());
        assertFalse(post.isFinishing());
    }

    @Test
    public void publishingCanBeTappedAgainAfterTheRealNameAskIsCancelled() throws Exception {
        FindFragment tab = findTab();
        signIn(newTel());
        // Signing in after the tab is shown means the tap meets an uncertified account and gets
        // the real-name ask.
        tab.newButton.performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        idle(500);
        // Cancelling the ask must leave the button enabled, so the user can tap it again.
        assertTrue(tab.newButton.isEnabled());
    }

    /** Picks this item of a PopupMenu the screen just showed. */
    private static void menu(int item) {
        // Takes the popup menu the screen showed most recently.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The click listener is called directly with the menu item found by id, as a real tap on
        // that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void authorProfileShowsTheirPostsAndIsFollowedAndReported() throws Exception {
        AccountModel me = signIn(newTel());
        // The profile opened here belongs to the author of post 101.
        FindDetailActivity detail = openPost(findTab(), "101");
        detail.layoutUserInfo.performClick();
        FindUserDetailActivity user = next(detail, FindUserDetailActivity.class);
        // The nickname arrives asynchronously, so its text is the sign that the profile has
        // loaded.
        waitUntil("the profile", () -> "装修达人小美".equals(user.nickView.getText().toString()));
        // The title is the author's nickname followed by a fixed suffix.
        assertEquals("装修达人小美的分享", user.titleView.getText().toString());
        // The seed holds at least two posts by this author, and the counter shows the list's row
        // count.
        assertTrue(user.listAdapter.getItemCount() >= 2);
        assertEquals(String.valueOf(user.listAdapter.getItemCount()), user.textCountView.getText().toString());
        snap(user, "find-user");

        user.focusButton.performClick();
        // Following changes the button's text to the already-followed string.
        waitUntil("followed", () -> user.getString(R.string.already_focus).equals(user.focusButton.getText().toString()));
        // The follow is stored under UserStar with the author's id.
        assertTrue(stars(me.getId(), "UserStar").contains("U10002"));

        user.reportIcon.performClick();
        menu(R.id.report);
        FindReportActivity report = next(user, FindReportActivity.class);
        // A profile report carries the user's id and type "user".
        assertEquals("U10002", report.getIntent().getStringExtra("id"));
        assertEquals("user", report.getIntent().getStringExtra("type"));

        // back on the post, the follow button tells the new state
        user.backButton.performClick();
        // The profile's result lets the post screen update its own follow button.
        shadowOf(detail).receiveResult(user.getIntent(), shadowOf(user).getResultCode(), shadowOf(user).getResultIntent());
        assertEquals("已关注", detail.btnFocus.getText().toString());
    }

    @Test
    public void reportGivesAReasonDescriptionAndPhoto() throws Exception {
        AccountModel me = signIn(newTel());
        // Storage permission is needed to pick the report photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FindDetailActivity detail = openPost(findTab(), "102");
        detail.ivReport.performClick();
        menu(R.id.report);
        FindReportActivity report = next(detail, FindReportActivity.class);
        // A report on a post is titled with the content-report string.
        assertEquals(report.getString(R.string.report_content), report.titleView.getText().toString());

        report.submitButton.performClick();
        // Submitting without a reason shows a prompt asking for one.
        assertEquals(report.getString(R.string.select_report), message());

        report.reasonView.performClick();
        // The reason dialog lists 8 choices, and the child at index 4 is tapped.
        ViewGroup reasons = ShadowDialog.getLatestDialog().findViewById(R.id.layoutReason);
        assertEquals(8, reasons.getChildCount());
        reasons.getChildAt(4).performClick();
        // The chosen reason's name is copied into the reason field.
        assertEquals("垃圾广告", report.reasonView.getText().toString());
        report.describeEdit.setText("帖子里全是广告");
        // Picking a photo before the upload category has arrived would have nothing to upload
        // under, so the test waits for it first.
        waitUntil("the upload category", () -> !report.mediaCategory.isEmpty());
        report.addImageView.performClick();
        pickPicture(report);
        // A photo view's tag is set once its upload is done.
        waitUntil("the uploaded photo", () -> report.imageViews.get(0).getTag() != null);
        // a second photo; the first is removed and the second replaced
        report.addImageView.performClick();
        pickPicture(report);
        waitUntil("the second photo", () -> report.imageViews.get(1).getTag() != null);
        // A long press removes the first photo, leaving only the second.
        report.imageViews.get(0).performLongClick();
        waitUntil("the first photo removed", () -> report.imageViews.size() == 1);
        Object second = report.imageViews.get(0).getTag();
        // A tap on the remaining photo replaces it with a new pick, so its tag has to change.
        report.imageViews.get(0).performClick();
        pickPicture(report);
        waitUntil("the replaced photo", () -> !second.equals(report.imageViews.get(0).getTag()));
        snap(report, "find-report");

        report.submitButton.performClick();
        // The submit button is hidden once the report has been sent.
        waitUntil("sent", () -> report.submitButton.getVisibility() == View.GONE);
        // The report is found by the signed-in account's id among the stored reports.
        JSONObject sent = state().getJSONArray("reports").toJavaList(JSONObject.class).stream()
                .filter(r -> r.getString("accountId").equals(me.getId())).findFirst().get();
        // The report stores the post id as the defendant, with type "content".
        assertEquals("102", sent.getString("defendant"));
        assertEquals("content", sent.getString("dType"));
        // The reason is stored as a JSON object, and its name is the text that was chosen.
        assertEquals("垃圾广告", JSON.parseObject(sent.getString("reason")).getString("name"));
        assertEquals("帖子里全是广告", sent.getString("desc"));
        // The single remaining photo is stored in the same "@tag@|" format used for post images.
        assertEquals("@" + report.imageViews.get(0).getTag() + "@|", sent.getString("images"));
    }

    @Test
    public void myFollowsListFollowedUsersAndStarredPosts() throws Exception {
        AccountModel me = signIn(newTel());
        // Writes one followed user and one starred post directly into the account's stars, so the
        // lists have exactly one row each.
        editState(s -> s.getJSONObject("accounts").getJSONObject(me.getId()).getJSONObject("stars")
                .fluentPut("UserStar", new JSONArray().fluentAdd("U10002")).fluentPut("ShareStar", new JSONArray().fluentAdd("102")));
        FindFragment tab = findTab();
        tab.starLayout.performClick();
        FindMineStarActivity follows = next(tab.getActivity(), FindMineStarActivity.class);
        // The first tab lists followed users.
        assertEquals(follows.getString(R.string.star_user), follows.tabLayout.getTabAt(0).getText().toString());
        RecyclerView users = follows.findViewById(R.id.listUser);
        // The user list fills asynchronously and should have exactly the one seeded row.
        waitUntil("followed users", () -> users.getAdapter().getItemCount() == 1);
        snap(follows, "find-follows");
        // unfollowing the only user from the profile empties the list
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the only followed user opens that user's profile.
        FindUserDetailActivity user = next(follows, FindUserDetailActivity.class);
        // The profile shows the followed state before the follow is removed.
        waitUntil("the profile", () -> user.getString(R.string.already_focus).equals(user.focusButton.getText().toString()));
        user.focusButton.performClick();
        // Unfollowing on the profile empties the user list on the follows screen beneath it.
        waitUntil("no followed users", () -> users.getAdapter().getItemCount() == 0);

        follows.tabLayout.getTabAt(1).select();
        // The content page's list only exists once its tab has been selected and laid out, so the
        // test waits for it to appear.
        waitUntil("the content tab", () -> follows.findViewById(R.id.listContent) != null);
        RecyclerView posts = follows.findViewById(R.id.listContent);
        waitUntil("starred posts", () -> posts.getAdapter().getItemCount() == 1);
        // unstarring the only post from its page empties the list and shows the notice
        posts.findViewHolderForAdapterPosition(0).itemView.performClick();
        FindDetailActivity post = next(follows, FindDetailActivity.class);
        // The post screen is used only after the post has loaded.
        waitUntil("the post", () -> post.find != null);
        // Tapping the star removes the star from the already-starred post.
        post.layoutStar.performClick();
        waitUntil("no starred posts", () -> posts.getAdapter().getItemCount() == 0);
        // With no starred posts left, the empty notice in the list's parent becomes visible.
        assertEquals(View.VISIBLE, ((View) posts.getParent()).findViewById(R.id.tvNoFocus).getVisibility());
    }
}
