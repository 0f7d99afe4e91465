/*
 * Tests the news tab and its article pages: favourites, sharing, comments, login prompts and an
 * article that fails to load. A doctor's post is built locally and opened on three pages, and the
 * favourites screen sorts seeded favourites onto its tabs. Each action's effect is checked both on
 * screen and in the test server's store. The favourite() helper at the end presses the more menu
 * and then its favourite button.
 */
package com.melretra.ozooapp.zalravel.view.newmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melretra.ozooapp.zalravel.AppHost;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.JKTXEntity;
import com.melretra.ozooapp.zalravel.view.LoginActivity;
import com.melretra.ozooapp.zalravel.view.ShareActivity;
import com.melretra.ozooapp.zalravel.view.TrendsDetailActivity;
import com.melretra.ozooapp.zalravel.view.YouHuaShuoActivity;
import com.zalravel.patient.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Health news with the doctors' post pages, and favourites. */
public class NewsJobsTest extends AppHost {

    @Test
    public void readsAnArticleFromTheNewsTabFavouritesSharesAndCommentsOnIt() {
        MainActivity main = home("13800000000");
        tap(main, R.id.layout_main_table_layout_four);
        // The row shows the article title with the start of its digest.
        waitUntil("the news list", () -> row(main, "春季养肝正当时") != null);
        assertTrue(texts(row(main, "春季养肝正当时")).contains("春季万物生发"));

        row(main, "春季养肝正当时").performClick();
        NewsMessageDetailActivity detail = (NewsMessageDetailActivity) follow(main);
        TextView count = detail.findViewById(R.id.tv_comment);
        // The comment button reads "评论" until the article loads and then shows the comment count,
        // here 1.
        waitUntil("the article", () -> !"评论".equals(count.getText().toString()));
        assertEquals("1", count.getText().toString());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("<h2>春季养肝正当时</h2>"));

        favourite(detail);
        waitToast("收藏成功！");
        // The favourite adds exactly one store row for this article.
        assertEquals(1, server.store.findAll("favourites", "collectid", "n701").size());

        // The share entry starts the share screen with the title, share address and digest as
        // extras.
        detail.findViewById(R.id.ibtn_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_meesage_dialog_prescribe).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("春季养肝正当时", share.getStringExtra("shareTitle"));
        assertEquals("http://share.example/upload/html/n701.html", share.getStringExtra("shareURL"));
        assertEquals("春季万物生发，养肝护肝有讲究。", share.getStringExtra("shareContent"));
        Activity sheet = launch(ShareActivity.class, share);
        sheet.findViewById(R.id.layout_message).performClick();
        Intent sms = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The text message body is the title, a space and the share address.
        assertEquals("春季养肝正当时 http://share.example/upload/html/n701.html", sms.getStringExtra("sms_body"));

        count.performClick();
        Activity comments = follow(detail);
        waitUntil("the comments", () -> row(comments, "写得很实用，收藏了。") != null);
        type(comments, R.id.et_message_content, "讲得清楚，谢谢医生");
        comments.findViewById(R.id.ibtn_message_send).performClick();
        waitUntil("the new comment", () -> row(comments, "讲得清楚，谢谢医生") != null);
        assertTrue(texts(row(comments, "讲得清楚，谢谢医生")).contains("王小明"));
        // One comment was seeded for this article, so the new one is the second row.
        assertEquals("讲得清楚，谢谢医生", server.store.findAll("comments", "_mid", "n701").get(1).get("strcommentcontent").getAsString());
    }

    @Test
    public void anArticleThatCouldNotBeLoadedOffersNoBookingCommentOrShare() {
        signIn("13800000000");
        Activity detail = launch(NewsMessageDetailActivity.class,
                new Intent(app(), NewsMessageDetailActivity.class).putExtra("newsID", "n999"));
        // After the not-found toast, booking, comments and share each start nothing.
        waitToast("文章不存在");
        detail.findViewById(R.id.tv_guahao).performClick();
        detail.findViewById(R.id.tv_comment).performClick();
        detail.findViewById(R.id.ibtn_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_meesage_dialog_prescribe).performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void commentsAndFavouritesAskForALoginRefuseEmptyTextAndKeepOneFavourite() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.layout_main_table_layout_four).performClick();
        waitUntil("the news list", () -> row(main, "秋冬进补小常识") != null);
        row(main, "秋冬进补小常识").performClick();
        NewsMessageDetailActivity detail = (NewsMessageDetailActivity) follow(main);
        waitUntil("the article", () -> "0".equals(text(detail, R.id.tv_comment)));

        // While signed out, both comments and favourites start the login page.
        detail.findViewById(R.id.tv_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        favourite(detail);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        signIn("13900000001");
        favourite(detail);
        waitToast("收藏成功！");
        ShadowToast.reset();
        // A second favourite still toasts success but leaves only one row in the store.
        favourite(detail);
        waitToast("收藏成功！");
        assertEquals(1, server.store.findAll("favourites", "collectid", "n702").size());

        detail.findViewById(R.id.tv_comment).performClick();
        Activity comments = follow(detail);
        waitUntil("the comments", () -> ((ListView) comments.findViewById(R.id.lv_scroll_listview)).getAdapter() != null);
        EditText text = comments.findViewById(R.id.et_message_content);
        // Text of spaces only is not sent and stays in the box; nothing is stored.
        text.setText("   ");
        comments.findViewById(R.id.ibtn_message_send).performClick();
        settle(300);
        assertEquals("   ", text.getText().toString());
        assertEquals(0, server.store.findAll("comments", "_mid", "n702").size());
    }

    @Test
    public void favouritesShowArticlesQuestionsAndDoctorsPostsOnTheirOwnTabs() {
        // Two favourites of type "3" and one of type "2" are seeded; the tests expect each to
        // appear on a different tab.
        addRow("favourites", "loginname", "13900000001", "collecttype", "3", "collectid", "n1062");
        addRow("favourites", "loginname", "13900000001", "collecttype", "2", "collectid", "q001");
        addRow("favourites", "loginname", "13900000001", "collecttype", "3", "collectid", "p002");
        MainActivity main = home("13900000001");
        main.findViewById(R.id.bt_main_menu_fav).performClick();
        Activity favourites = follow(main);
        waitUntil("the favourite article", () -> row(favourites, "艾灸的正确方法") != null);
        // The doctor's post must not show on the articles tab.
        assertEquals(null, row(favourites, "换季时节"));
        favourites.findViewById(R.id.tv_new_main_table_two).performClick();
        waitUntil("the favourite question", () -> row(favourites, "最近饭后胃胀") != null);
        favourites.findViewById(R.id.tv_new_main_table_three).performClick();
        waitUntil("the favourite post", () -> row(favourites, "换季时节，脾胃虚弱者少吃生冷瓜果。") != null);
        assertTrue(texts(row(favourites, "换季时节")).contains("张仲和"));
        assertEquals(null, row(favourites, "艾灸的正确方法"));

        row(favourites, "换季时节").performClick();
        Activity post = follow(favourites);
        waitUntil("the post", () -> shadowOf((WebView) post.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) post.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("换季时节"));

        favourites.findViewById(R.id.tv_new_main_table_one).performClick();
        settle(50);
        // An article row starts its detail page with the article id and digest as extras.
        row(favourites, "艾灸的正确方法").performClick();
        Intent article = shadowOf(favourites).getNextStartedActivity();
        assertEquals("n1062", article.getStringExtra("newsID"));
        assertEquals("艾灸温经散寒，方法要得当。", article.getStringExtra("newsDigest"));
    }

    @Test
    public void aDoctorsPostOpensOnItsOwnPagesWithCommentsAndFavourite() {
        signIn("13800000000");
        // The post is built locally and passed whole as the "news" extra, so the pages need no
        // server load to show it.
        JKTXEntity post = new JKTXEntity();
        post.setMid("p003");
        post.setMessage("经期注意保暖，避免受寒。");
        post.setCreatetime("2016-03-04 18:00:00");
        post.setStrdoctorname("李素梅");
        post.setStrtitle("副主任医师");
        Intent intent = new Intent(app(), NewsDetailActivity.class);
        intent.putExtra("news", post);
        NewsDetailActivity detail = launch(NewsDetailActivity.class, intent);
        assertTrue(texts(detail).contains("副主任医师 | 2016-03-04 18:00:00"));
        assertTrue(texts(detail).contains("经期注意保暖，避免受寒。"));

        favourite(detail);
        waitToast("收藏成功！");
        // A favourite made from a doctor's post page is stored with type "3".
        assertEquals("3", server.store.find("favourites", "collectid", "p003").get("collecttype").getAsString());

        detail.findViewById(R.id.tv_comment).performClick();
        Activity comments = follow(detail);
        type(comments, R.id.et_message_content, "谢谢提醒");
        comments.findViewById(R.id.ibtn_message_send).performClick();
        waitUntil("the comment", () -> row(comments, "谢谢提醒") != null);
        // The comment is filed under the post's id.
        assertEquals("p003", server.store.find("comments", "strcommentcontent", "谢谢提醒").get("strmid").getAsString());

        Activity trend = launch(TrendsDetailActivity.class, new Intent(app(), TrendsDetailActivity.class).putExtra("news", post));
        assertTrue(texts(trend).contains("副主任医师 | 2016-03-04 18:00:00"));
        // The trends version of the page hides comments.
        assertEquals(View.GONE, trend.findViewById(R.id.tv_comment).getVisibility());
        Activity talk = launch(YouHuaShuoActivity.class, new Intent(app(), YouHuaShuoActivity.class).putExtra("news", post));
        assertTrue(texts(talk).contains("经期注意保暖，避免受寒。"));
    }

    /** 更多 → 收藏 on an article page. */
    private static void favourite(Activity page) {
        page.findViewById(R.id.ibtn_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_meesage_dialog_question_close).performClick();
    }
}
