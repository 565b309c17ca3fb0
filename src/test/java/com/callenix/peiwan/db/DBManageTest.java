/*
 * Checks `DBManage` queries against chat rows saved to the real SQLite database, switching the
 * logged-in uid to show that each query is scoped by message owner. Rows are saved straight
 * through `ChatBean.save`, so the tests depend only on the stored columns and on whichever uid
 * `LoginUtils` holds at query time.
 */
package com.callenix.peiwan.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callenix.peiwan.App;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.util.LoginUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The chat history over the real SQLite database: pages of a conversation and unread messages,
 * each kept to the logged-in user's own conversations.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManageTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once per class; these tests only touch the local database and the stored login.
        StandIn.start();
    }

    /**
     * Stores a minimal login whose token is "t" plus the uid; `DBManage` reads the current uid
     * from it.
     */
    private static void logIn(String uid) {
        LoginBean bean = new LoginBean();
        bean.token = "t" + uid;
        bean.ky_uid = uid;
        LoginUtils.putLoginInfo(App.getInstance(), bean);
    }

    private static void store(String owner, String peer, int count, int isRead) {
        for (int i = 0; i < count; i++) {
            // Content runs "m0", "m1", … with a time of 1000 plus the index, so a higher index is
            // a newer message.
            ChatBean bean = new ChatBean("m" + i, peer, owner, 1, 1000 + i);
            bean.isRead = isRead;
            // Every row must save; a failed insert would skew the counts below.
            assertTrue(bean.save());
        }
    }

    @Test
    public void pagesRunFromTheNewestBackAndStayInTheUsersOwnConversation() {
        logIn("7");
        store("7", "9", 45, 1);
        store("8", "9", 3, 1);

        // Pages hold 20 rows, and page 1 is the newest 20 in ascending order: of 45 rows (m0–m44),
        // page 1 is m25…m44.
        List<ChatBean> newest = DBManage.findByPage("9", 1);
        assertEquals(20, newest.size());
        assertEquals("m25", newest.get(0).content);
        assertEquals("m44", newest.get(19).content);
        assertEquals("m44", DBManage.findLast("9").content);
        // Page 2 covers m5–m24, leaving 45 − 40 = 5 rows, m0–m4, for page 3; page 4 is empty.
        assertEquals(5, DBManage.findByPage("9", 3).size());
        assertEquals("m0", DBManage.findByPage("9", 3).get(0).content);
        assertTrue(DBManage.findByPage("9", 4).isEmpty());

        // Deleting clears uid 7's conversation with 9 but leaves uid 8's three rows, as the
        // re-login shows.
        DBManage.deleteAll("9");
        assertTrue(DBManage.findByPage("9", 1).isEmpty());
        logIn("8");
        assertEquals(3, DBManage.findByPage("9", 1).size());
    }

    @Test
    public void unreadCountsOnlyUnreadMessagesOfTheLoggedInUser() {
        logIn("7");
        // Of owner 7's five rows with peer 5, only the three saved with `isRead` 0 count as
        // unread.
        store("7", "5", 2, 1);
        store("7", "5", 3, 0);
        store("7", "6", 1, 0);
        store("8", "5", 4, 0);

        assertEquals(3, DBManage.findUnread("5").size());
        // The overall count is 3 with peer 5 plus 1 with peer 6, making 4; owner 8's four unread
        // rows are excluded.
        assertEquals(4, DBManage.findUnread().size());
        // A bean with a null peer is expected to fail to save, as the assert shows.
        assertFalse(new ChatBean("x", null, "7", 1, 1).save());
    }
}
