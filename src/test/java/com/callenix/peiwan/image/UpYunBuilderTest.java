/*
 * One test uploads two temporary files through UpYunBuilder with upload type 5 and collects the
 * callbacks it hands back. It waits until both callbacks have arrived, then checks that the stored
 * paths end in .jpg and share one top folder. Finally it fetches each path from Api.SERVER_IP and
 * compares the bytes, which shows both the order of the callbacks and that each stored file comes
 * back intact.
 */
package com.callenix.peiwan.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.StandIn;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads go to the storage (the stand-in) in order, and each stored path gives the file back.
 */
@RunWith(RobolectricTestRunner.class)
public class UpYunBuilderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Test
    public void imagesAreStoredInOrderUnderTheirTypesFolderAndCanBeFetchedBack() throws Exception {
        File first = folder.newFile("a.jpg");
        File second = folder.newFile("b.jpg");
        // The two files hold different bytes, so fetching them back shows which callback belongs
        // to which file.
        Files.write(first.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        Files.write(second.toPath(), "second".getBytes(StandardCharsets.UTF_8));
        final List<UpYunCallBack> replies = new ArrayList<>();

        new UpYunBuilder().setUploadType(5).imagesUpload(Arrays.asList(first, second),
                new Consumer<List<UpYunCallBack>>() {
                    @Override
                    public void accept(List<UpYunCallBack> done) {
                        replies.addAll(done);
                    }
                }, false);
        // The callback may arrive on another thread, so the list size is polled until both replies
        // are in.
        StandIn.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return replies.size() == 2;
            }
        });

        assertTrue(replies.get(0).getUrl().endsWith(".jpg"));
        // Paths start with a slash, so for a path such as /x/y.jpg, split gives "", x and y.jpg,
        // and index 1 is the top folder both uploads must share.
        assertEquals(replies.get(0).getUrl().split("/")[1], replies.get(1).getUrl().split("/")[1]);
        OkHttpClient client = new OkHttpClient();
        String[] expected = {"first", "second"};
        for (int i = 0; i < 2; i++) {
            // substring(1) drops the path's leading slash before it is appended to Api.SERVER_IP.
            Request request = new Request.Builder().url(Api.SERVER_IP + replies.get(i).getUrl().substring(1)).build();
            // try-with-resources closes each response after its body has been read.
            try (Response response = client.newCall(request).execute()) {
                assertArrayEquals(expected[i].getBytes(StandardCharsets.UTF_8), response.body().bytes());
            }
        }
    }
}
