/*
 * Runs the feed's user journeys end to end: browsing the recommended and followed tabs, praising
 * and following topics, releasing photo posts, and the detail screen's follow, praise, gift,
 * comment, reply and delete actions. Each test starts logged in as a freshly registered user whose
 * token, uid and nickname are cached in fields, while other users act only through direct API
 * posts. The `api` helper reaches the server directly to set up posts and to confirm afterwards
 * what the screens did. `rowView` forces list layout so off-screen rows can be clicked, and `find`
 * locates views by their exact text.
 */
package com.callenix.peiwan.feed;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitToast;
import static com.callenix.peiwan.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callenix.baselibrary.witget.TitleBar;
import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.dynamic.DynamicFragment;
import com.callenix.peiwan.mvp.dynamic.DynamicNewAdapter;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicListBean;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicAttenFragment;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicDetailActivity2;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicRecommendFragment;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicReleaseActivity;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicTopicActivity;
import com.callenix.peiwan.mvp.dynamic.ui.TopicListActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.jzvd.JZVideoPlayerStandard;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The feed jobs, each from its screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * Holds the generated JPEGs for the release test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Screens screens = new Screens();
    /**
     * Cached in `loggedIn` from what `LoginUtils` stored, for API calls made as this user.
     */
    private String myToken;
    private String myUid;
    private String myNickname;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void loggedIn() throws Exception {
        // A new account for every test, so follows, praises and posts never carry over between
        // tests.
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        LoginUtils.putLoginInfo(RuntimeEnvironment.getApplication(), new LoginBean(me));
        myToken = LoginUtils.getToken();
        myUid = LoginUtils.getUid();
        myNickname = StandIn.nickname(me);
    }

    @After
    public void closeScreens() {
        screens.closeAll();
        // Screens close before the login is cleared, so no open screen runs against a logged-out
        // state.
        LoginUtils.clearLoginInfo();
    }

    @Test
    public void browseRecommendedAndFollowedPostsPraiseAndFollowATopic() throws Exception {
        String other = newUserToken();
        String stranger = newUserToken();
        final int catPost = postImages(other, "#晒晒我的猫#窗台上晒太阳");
        // A post by a user who is not followed, so the followed tab must leave it out.
        api("v3/pushSns.json", "token", stranger, "content", "路人的一条视频", "type", "3", "video_path", "/video/road.mp4");
        // Page 1 lists the newest post first, so entry 0 right after the push is the video post.
        final int videoPost = api("v3/snsLists.json", "page", "1").getJSONObject("data").getJSONArray("data")
                .getJSONObject(0).getInt("id");
        // Only `other` is followed, which makes the cat post the single entry on the followed tab.
        api("v1/follow.json", "token", myToken, "followuid", uidOf(other));

        MainActivity main = screens.open(MainActivity.class, null);
        // Child 1 of the bottom bar is the tab that hosts `DynamicFragment`.
        click(((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1));
        DynamicFragment feed = fragment(main, DynamicFragment.class);
        final DynamicRecommendFragment recommend = fragment(feed, DynamicRecommendFragment.class);
        final RecyclerView list = recommend.getView().findViewById(R.id.recycler_view);
        final DynamicNewAdapter adapter = (DynamicNewAdapter) list.getAdapter();
        // `indexOf` gives -1 until the adapter data holds the post, which keeps the await polling.
        await(() -> indexOf(adapter.getData(), catPost) >= 0);
        DynamicListBean cat = adapter.getData().get(indexOf(adapter.getData(), catPost));
        assertEquals("#晒晒我的猫#", cat.getTopic_name());
        assertEquals("窗台上晒太阳", cat.getContent());
        // A video post shows its cover, made as it was posted, in the list and on its detail.
        await(() -> indexOf(adapter.getData(), videoPost) >= 0);
        // Adapter data indexes skip the header rows, so the header count is added to reach the
        // view position.
        StandIn.awaitPicture(rowView(list, indexOf(adapter.getData(), videoPost) + adapter.getHeaderLayoutCount())
                .findViewById(R.id.dynamic_cover));
        DynamicDetailActivity2 video = screens.open(DynamicDetailActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity2.class).putExtra("id", "" + videoPost));
        StandIn.awaitPicture(((JZVideoPlayerStandard) video.findViewById(R.id.videoplayer)).thumbImageView);

        // Praise from the row: the count comes back from the server.
        final int row = indexOf(adapter.getData(), catPost);
        click(rowView(list, row + adapter.getHeaderLayoutCount()).findViewById(R.id.layout_praise));
        // The row must show both the praised state and a count of 1 from the server's answer.
        await(() -> adapter.getItem(row).getIs_praise() && adapter.getItem(row).getPraise_num() == 1);
        assertTrue(api("v3/showSns.json", "token", myToken, "id", "" + catPost)
                .getJSONObject("data").getBoolean("is_praise"));

        // The followed tab lists only the posts of the users I follow.
        DynamicAttenFragment followed = fragment(feed, DynamicAttenFragment.class);
        ((android.support.v4.view.ViewPager) feed.getView().findViewById(R.id.moretab_viewPager)).setCurrentItem(1);
        final RecyclerView followedList = followed.getView().findViewById(R.id.recycler_view);
        // The adapter may be unset or empty until the first load arrives, so both are checked.
        await(() -> followedList.getAdapter() != null
                && !((DynamicNewAdapter) followedList.getAdapter()).getData().isEmpty());
        List<DynamicListBean> followedPosts = ((DynamicNewAdapter) followedList.getAdapter()).getData();
        assertEquals(1, followedPosts.size());
        assertEquals(catPost, followedPosts.get(0).getId());

        // More topics -> the topic list -> one topic's page, where I follow it.
        RecyclerView topics = rowView(list, 0).findViewById(R.id.recycler_topic);
        // The last cell of the topic strip opens the full topic list.
        click(rowView(topics, topics.getAdapter().getItemCount() - 1));
        Intent toList = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), toList.getComponent().getClassName());
        TopicListActivity topicList = screens.open(TopicListActivity.class, toList);
        final RecyclerView topicRows = topicList.findViewById(R.id.recycler_view);
        // The list is expected to hold 4 topics once loaded.
        await(() -> topicRows.getAdapter().getItemCount() == 4);
        BaseQuickAdapter<TopicListBean, ?> rows = (BaseQuickAdapter<TopicListBean, ?>) topicRows.getAdapter();
        int catTopic = 0;
        // A linear search for the cat topic; it assumes that topic is present among the 4 rows.
        while (!rows.getItem(catTopic).getTopic_name().equals("#晒晒我的猫#")) {
            catTopic++;
        }
        click(rowView(topicRows, catTopic));
        Intent toTopic = shadowOf(topicList).getNextStartedActivity();
        DynamicTopicActivity topicPage = screens.open(DynamicTopicActivity.class, toTopic);
        final RecyclerView topicPosts = topicPage.findViewById(R.id.recycler_view);
        await(() -> ((DynamicNewAdapter) topicPosts.getAdapter()).getData().size() == 1);
        assertEquals(catPost, ((DynamicNewAdapter) topicPosts.getAdapter()).getData().get(0).getId());
        // The topic id is read from the extra the list put on the intent, to query the server
        // afterwards.
        String topicId = ((TopicListBean) toTopic.getSerializableExtra("topic")).getTopic_id();
        click(rowView(topicPosts, 0).findViewById(R.id.topic_atten));
        awaitToast("关注成功");
        // The server then reports the topic as followed for this user with an `is_follow_topic` of
        // 1.
        assertEquals(1, api("v3/snsLists.json", "token", myToken, "topic_id", topicId, "page", "1")
                .getJSONObject("data").getInt("is_follow_topic"));
    }

    @Test
    public void postCompressedPhotosUnderATopic() throws Exception {
        JSONArray topics = api("v3/snsTopicLists.json", "token", myToken).getJSONArray("data");
        // Topic 1 of the server's list is parsed into the same bean the topic page would pass in.
        TopicListBean topic = new Gson().fromJson(topics.getJSONObject(1).toString(), TopicListBean.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The topic page opens the release screen with its topic.
        DynamicReleaseActivity screen = screens.open(DynamicReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicReleaseActivity.class).putExtra("topic", topic));
        final EditText content = screen.findViewById(R.id.et_content);
        // The release screen prefills the text with the topic name; the typed text is appended
        // after it.
        assertEquals(topic.getTopic_name(), content.getText().toString());
        content.append("新买的外套");

        // The add cell opens the gallery; it hands back the two photos the user ticks.
        final GridView grid = screen.findViewById(R.id.photo_view);
        // Position 0 of the photo grid is the add cell; clicking it sets up the gallery subscriber
        // the test then feeds.
        click(grid.getAdapter().getView(0, null, grid));
        File big = photo("big.jpg", 2560, 1920);
        File small = photo("small.jpg", 400, 300);
        // Emits the gallery's multi-pick result straight into `Configuration.current()`'s
        // subscriber, in place of a user picking photos.
        Observable.just(new ImageMultipleResultEvent(Arrays.asList(
                new MediaBean(big.getPath()), new MediaBean(small.getPath()))))
                .subscribe(Configuration.current().getSubscriber());
        // A count of 3 means the two photos plus the add cell.
        await(() -> grid.getAdapter().getCount() == 3);

        // The publish button is found by its text inside the title bar.
        click(find(StandIn.find(screen.getWindow().getDecorView(), TitleBar.class), "发布"));
        // The screen says the post is being reviewed; the server lists it under its topic.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "您发布的内容正在审核中，通过后会正常显示，请耐心等待。") != null);
        // The newest post under the topic, entry 0 of page 1, is the one just released.
        JSONObject post = api("v3/snsLists.json", "token", myToken, "page", "1", "topic_id", topic.getTopic_id())
                .getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("新买的外套", post.getString("content"));
        assertEquals(topic.getTopic_name(), post.getString("topic_name"));
        JSONArray images = post.getJSONArray("imgs_path");
        assertEquals(2, images.length());
        // The big photo was shrunk to 1280 on its longer side before the upload; the small kept its size.
        assertEquals("1280", images.getJSONObject(0).getString("w"));
        assertEquals("960", images.getJSONObject(0).getString("h"));
        assertEquals("400", images.getJSONObject(1).getString("w"));
        // The stored file is downloaded and decoded to check that the server really holds the
        // 1280-wide version.
        BufferedImage stored = ImageIO.read(new OkHttpClient().newCall(new Request.Builder()
                .url(images.getJSONObject(0).getString("path")).build()).execute().body().byteStream());
        assertEquals(1280, stored.getWidth());
    }

    @Test
    public void detailFollowPraiseCommentReplyAndDelete() throws Exception {
        String other = newUserToken();
        int post = postImages(other, "今天的晚霞");
        final DynamicDetailActivity2 screen = screens.open(DynamicDetailActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity2.class).putExtra("id", "" + post));
        // `ll_all` becomes visible once the detail has loaded.
        await(() -> screen.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        // The post's photo lays out in its picture grid.
        assertTrue(rowView(screen.findViewById(R.id.recycler_pic), 0).findViewById(R.id.iv_pic).getMeasuredWidth() > 0);

        final TextView follow = screen.findViewById(R.id.btn_follow);
        click(follow);
        await(() -> "已关注".equals(follow.getText().toString()));
        click(screen.findViewById(R.id.iv_zan));
        // Success is checked on the server, not on the icon.
        await(() -> detail(post).getBoolean("is_praise"));

        // A gift from the detail (打赏), paid with diamonds: the post's 打赏 tab counts and lists it.
        StandIn.server().rechargePaid(myUid, "10");
        // The recharge must succeed with code 1 so the gift can be paid from the diamond balance.
        assertEquals(1, api("v1/rechargeDiamond.json", "token", myToken, "price", "10").getInt("code"));
        click(screen.findViewById(R.id.iv_gift));
        final Dialog gifts = ShadowDialog.getLatestDialog();
        final RecyclerView giftList = gifts.findViewById(R.id.recycler_view);
        await(() -> find(giftList, "玫瑰") != null);
        View rose = find(giftList, "玫瑰");
        // Climbs from the "玫瑰" label to the list item, the direct child of the gift list, since
        // the item is what takes the click.
        while (rose.getParent() != giftList) {
            rose = (View) rose.getParent();
        }
        click(rose);
        click(gifts.findViewById(R.id.tv_submit));
        // The dialog closing marks the gift as sent.
        await(() -> !gifts.isShowing());
        // A second detail screen is opened so the 打赏 tab loads fresh counts from the server.
        final DynamicDetailActivity2 again = screens.open(DynamicDetailActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity2.class).putExtra("id", "" + post));
        await(() -> find(again.getWindow().getDecorView(), "打赏 1") != null);
        View reward = rowView(again.findViewById(R.id.rewardList), 0);
        assertEquals("打赏了玫瑰X1", ((TextView) reward.findViewById(R.id.tv_reward_gift)).getText().toString());
        assertEquals(myNickname,
                ((TextView) reward.findViewById(R.id.tv_reward_name)).getText().toString());
        // The row shows the gift's picture in place of the default one.
        ImageView giftPicture = reward.findViewById(R.id.tv_reward_gift_img);
        // The gift picture counts as shown only once the drawable is no longer the
        // `preload_default` placeholder.
        await(() -> giftPicture.getDrawable() != null
                && shadowOf(giftPicture.getDrawable()).getCreatedFromResId() != R.drawable.preload_default);

        // A comment on the post, then a reply to it.
        EditText input = screen.findViewById(R.id.et_reply);
        input.setText("好美");
        click(screen.findViewById(R.id.bt_send));
        // The comment is confirmed on the server before its row is tapped.
        await(() -> detail(post).getJSONArray("replyList").length() == 1);
        final RecyclerView comments = screen.findViewById(R.id.replyList);
        await(() -> comments.getAdapter().getItemCount() == 1);
        // Tapping a comment row turns the next send into a reply to it, which the "回复" hint prefix
        // shows.
        click(rowView(comments, 0));
        assertTrue(input.getHint().toString().startsWith("回复"));
        input.setText("谢谢");
        click(screen.findViewById(R.id.bt_send));
        await(() -> detail(post).getJSONArray("replyList").getJSONObject(0).getJSONArray("reply").length() == 1);
        JSONObject comment = detail(post).getJSONArray("replyList").getJSONObject(0);
        assertEquals("好美", comment.getString("reply_content"));
        // The server marks this comment with an `is_delete` of 1, which lets its own author delete
        // it.
        assertEquals(1, comment.getInt("is_delete"));

        // My comment can be deleted by me, its reply goes with it.
        rowView(comments, 0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        // Deleting the comment removes it from `replyList` together with its reply.
        await(() -> detail(post).getJSONArray("replyList").length() == 0);

        // Someone else's post offers no delete; my own post does.
        int minePost = postImages(myToken, "我的第一条");
        final DynamicDetailActivity2 mine = screens.open(DynamicDetailActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity2.class).putExtra("id", "" + minePost));
        await(() -> mine.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        // The title bar's right image opens the post menu that holds "删除".
        click(StandIn.find(mine.getWindow().getDecorView(), TitleBar.class).getRightImage());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(find(menu.getContentView(), "删除"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        // The screen finishing marks the delete as done.
        await(mine::isFinishing);
        // The deleted post now answers code 0; deleting another user's post also answers code 0.
        assertEquals(0, api("v3/showSns.json", "token", myToken, "id", "" + minePost).getInt("code"));
        assertEquals(0, api("v1/delSns.json", "token", myToken, "id", "" + post).getInt("code"));
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject api(String path, String... pairs) throws Exception {
        // Pairs are read as key, value, key, value; an even count is required, and a repeated key
        // keeps its last value.
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        // Every call goes through the "pw/app/api/" prefix.
        return StandIn.post("pw/app/api/" + path, form);
    }

    private JSONObject detail(int post) throws Exception {
        // Detail as seen by this user, so `is_praise` and `replyList` reflect the logged-in
        // account.
        return api("v3/showSns.json", "token", myToken, "id", "" + post).getJSONObject("data");
    }

    private static String newUserToken() throws Exception {
        // Registers a new user and keeps only their token, which is all the other helpers need.
        return StandIn.register(StandIn.newMobile(), "secret123").getJSONObject("data").getString("token");
    }

    private static String uidOf(String token) throws Exception {
        return api("v3/userInfo.json", "token", token).getJSONObject("data").getString("uid");
    }

    /** Another device posts one image; the new post's id (the newest of the feed). */
    private static int postImages(String token, String content) throws Exception {
        // The single image is given as a JSON array with its path, a size of 600×800 and an
        // extension.
        JSONObject answer = api("v3/pushSns.json", "token", token, "content", content, "type", "2",
                "imgs_path", "[{\"path\":\"/dynamic/a.jpg\",\"w\":600,\"h\":800,\"ext\":\"jpg\"}]");
        assertEquals(answer.toString(), 1, answer.getInt("code"));
        // Takes entry 0 of page 1 as the new post, assuming no other post arrived in between.
        return api("v3/snsLists.json", "page", "1").getJSONObject("data").getJSONArray("data")
                .getJSONObject(0).getInt("id");
    }

    private File photo(String name, int w, int h) throws Exception {
        // Created under the temporary folder; the picture is all black, as only its size matters
        // to the tests.
        File file = folder.newFile(name);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static int indexOf(List<DynamicListBean> list, int id) {
        // A linear scan by post id; it returns -1 when the post is absent.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private static <T extends Fragment> T fragment(Object host, Class<T> type) {
        // Searches an activity's own fragments or a fragment's child fragments; anything else
        // passed as host fails the cast.
        List<Fragment> fragments = host instanceof FragmentActivity
                ? ((FragmentActivity) host).getSupportFragmentManager().getFragments()
                : ((Fragment) host).getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // The failure lists the fragments that were found, to show what was there instead.
        throw new AssertionError("no " + type.getSimpleName() + " in " + fragments);
    }

    private static View rowView(final RecyclerView list, final int position) {
        await(() -> {
            // Scrolls, then measures 1080 wide with a height of at most 1920, and lays out at
            // least 1920 tall, so the holder for `position` gets bound; this repeats until it
            // exists.
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The holder is looked up again after the wait, which has ensured it exists.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view showing exactly this text inside root. */
    private static View find(View root, String text) {
        // Only an exact match of the whole text counts, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in that order is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under root shows the text, which the callers' awaits poll on.
        return null;
    }
}
