/*
 * Runs real transfers over local sockets between the app's two roles in one process. openReceiver
 * goes from the home screen to the receiving screen, which listens on SocketServer.PORT. The
 * sending side picks files in the picker, gets a faked Wi-Fi connection from joinNetwork, and send
 * presses the send button and builds the sending screen from the intent that follows. Results are
 * read from the static lists ReceivingProgressStatusShow.list and ProgressStatusShow.list and from
 * the SHAREALL folder. Because the transfer runs on other threads, checks wait on conditions with
 * waitUntil. The dropped-connection test binds the port itself to play the receiving phone.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.AllItemsActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.activities.ReceiverActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.SocketServer;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.WifiApManagerCustom;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.connections.WifiShareActivity;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.recevingModel;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.searchfiles.LoadAllGetData;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.testing.ProgressStatusShow;
import com.telrirex.techno.apps.share.all.filetransfer.sharing.testing.ReceivingProgressStatusShow;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Both phones in one process: the receiver's screen listens on the app's port, and the sender's
 * Wi-Fi reports this machine (127.0.0.1) as the network's DHCP server.
 */
public class TransferTest extends AppTest {
    /**
     * Kept as a controller so stopReceiver can destroy the receiving screen; it stays null in
     * tests that never open one.
     */
    ActivityController<WifiShareActivity> receiver;
    /**
     * Set by openReceiver, or directly by the dropped-connection test, and used to start the
     * picker.
     */
    MainActivity home;

    /**
     * Runs after every test, failed ones included, so a receiving screen does not outlive its
     * test.
     */
    @After
    public void stopReceiver() {
        if (receiver != null) {
            receiver.destroy();
        }
    }

    void openReceiver() {
        home = launch();
        // The receive button starts the receiving screen by intent; next(home) fetches that intent
        // so the screen can be built here.
        home.findViewById(R.id.btn_receive).performClick();
        receiver = Robolectric.buildActivity(WifiShareActivity.class, next(home)).setup();
    }

    @Test
    public void sendsSelectedFilesToTheReceiverWhichSavesAndListsThem() throws Exception {
        File picture = file("Pictures/p.jpg", 5000);
        File song = file("Music/m.mp3", 70000);
        File tune = file("Music/tune.aac", 3000);
        openReceiver();
        home.findViewById(R.id.btn_send).performClick();
        AllItemsActivity picker = Robolectric.buildActivity(AllItemsActivity.class, next(home)).setup().get();
        pickPicture(picker, "Pictures");
        // The Music tab holds m.mp3 and tune.aac; pickSong selects row 0 and the next line selects
        // row 1, giving three picks together with the picture.
        pickSong(picker);
        row(picker.findViewById(R.id.lv_songs), 1).findViewById(R.id.rel_music).performClick();
        assertEquals("3", badge());
        joinNetwork("\"Friend\"");
        ReceiverActivity sender = send(picker).get();
        // The send-again button showing marks the end of the send, and both lists must hold all
        // three rows before the checks run.
        waitUntil(() -> sender.btnSendFileAgain.getVisibility() == View.VISIBLE
                && ReceivingProgressStatusShow.list.size() == 3 && ProgressStatusShow.list.size() == 3);
        assertEquals("Friend", WifiApManagerCustom.ConnectedSSID);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(received("p.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(received("m.mp3").toPath()));
        assertArrayEquals(Files.readAllBytes(tune.toPath()), Files.readAllBytes(received("tune.aac").toPath()));
        // Both sides list the files in the order they were picked.
        assertEquals("p.jpg m.mp3 tune.aac", names(ReceivingProgressStatusShow.list));
        assertEquals("p.jpg m.mp3 tune.aac", names(ProgressStatusShow.list));
        assertEquals(3, receiver.get().lv.getAdapter().getCount());
        assertEquals(3, sender.lvSendingReceivingData.getAdapter().getCount());
        assertEquals(100, receiver.get().pbTotalSize.getProgress());
    }

    @Test
    public void anApkWhoseAppIsNotInstalledIsListedWithTheFallbackIcon() throws Exception {
        openReceiver();
        // Writes to the receiving screen as a sending phone would, with no sending screen
        // involved.
        try (Socket socket = new Socket("127.0.0.1", SocketServer.PORT)) {
            OutputStream out = socket.getOutputStream();
            // The header is key:value lines ended by CRLF and closed by an empty line, followed by
            // exactly _msize bytes of content, here the 10 characters. The package path names an
            // app that is not installed.
            out.write(("_id:7\r\n_mdata:/data/app/com.not.here-1/base.apk\r\n_mtitle:Game.apk\r\n"
                    + "_msize:10\r\n_mtptalsize:10\r\n\r\n0123456789").getBytes(StandardCharsets.UTF_8));
        }
        waitUntil(() -> ReceivingProgressStatusShow.list.size() == 1);
        recevingModel row = ReceivingProgressStatusShow.list.get(0);
        assertEquals("Game.apk", row.getName());
        // With no installed app to take an icon from, the row must use the apk_tabs_icon drawable.
        assertEquals(R.drawable.apk_tabs_icon, shadowOf(row.getImg()).getCreatedFromResId());
        assertEquals("0123456789", new String(Files.readAllBytes(received("Game.apk").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sendAgainSendsTheNewPicksUnlessTheNetworkChanged() throws Exception {
        // Each picked picture sits alone in its folder, so pickPicture selects that file;
        // party.3gp is reached through search instead.
        file("One/p1.jpg", 30000);
        file("Two/p2.jpg", 60000);
        file("Movies/party.3gp", 40000);
        openReceiver();
        joinNetwork("\"Friend\"");
        home.findViewById(R.id.btn_send).performClick();
        AllItemsActivity picker = Robolectric.buildActivity(AllItemsActivity.class, next(home)).setup().get();
        pickPicture(picker, "One");
        searchPick(picker, "party");
        ActivityController<ReceiverActivity> sender = send(picker);
        waitUntil(() -> sender.get().btnSendFileAgain.getVisibility() == View.VISIBLE && ReceivingProgressStatusShow.list.size() == 2);
        // First send: 30000 + 40000 = 70000 bytes, so 70000 / 1024 = 68.36 KB, and 70000 / 1048576
        // ≈ 0.0667, shown as 0.07.
        assertTotals(sender.get(), " 0.07", " / 68.36 KB");

        sender.get().btnSendFileAgain.performClick();
        AllItemsActivity again = Robolectric.buildActivity(AllItemsActivity.class, next(sender.get())).setup().get();
        pickPicture(again, "Two");
        // Pressing send in a picker opened from the sending screen must finish the picker, which
        // is checked next; the pause and resume that follow are what start the new send.
        again.findViewById(R.id.btnMorph1).performClick();
        assertTrue(again.isFinishing());
        sender.pause().resume();
        // The second round adds one row, and the wait lasts until all 60000 bytes of p2.jpg have
        // arrived.
        waitUntil(() -> ReceivingProgressStatusShow.list.size() == 3 && received("p2.jpg").length() == 60000);
        // The totals cover only the second send: 60000 / 1024 = 58.59 KB, and 60000 / 1048576 ≈
        // 0.057, shown as 0.06.
        assertTotals(sender.get(), " 0.06", " / 58.59 KB");
        assertEquals(View.GONE, sender.get().relOops.getVisibility());

        waitUntil(() -> sender.get().btnSendFileAgain.getVisibility() == View.VISIBLE);
        sender.get().btnSendFileAgain.performClick();
        again = Robolectric.buildActivity(AllItemsActivity.class, next(sender.get())).setup().get();
        // A finished send clears the selection, so the new picker starts with no paths and a zero
        // badge.
        assertEquals(0, LoadAllGetData.list_path.size());
        assertEquals("0", badge());
        pickPicture(again, "One");
        again.findViewById(R.id.btnMorph1).performClick();
        // Switching to another network before resuming should stop the resend, with relOops shown
        // at once.
        joinNetwork("\"Elsewhere\"");
        // Deleting the earlier copy of p1.jpg makes any resend visible, because a resend would
        // recreate the file.
        received("p1.jpg").delete();
        sender.pause().resume();
        assertEquals(View.VISIBLE, sender.get().relOops.getVisibility());
        // The 500 ms wait gives a resend time to start; the checks then expect no file and still
        // only 3 rows.
        idle(500);
        assertFalse(received("p1.jpg").exists());
        assertEquals(3, ReceivingProgressStatusShow.list.size());
    }

    @Test
    public void aSendWithNothingSelectedLeavesSendAgainWorking() throws Exception {
        File song = file("Music/m.mp3", 7000);
        openReceiver();
        joinNetwork("\"Friend\"");
        home.findViewById(R.id.btn_send).performClick();
        // Nothing is picked here: the picker built from home goes straight to send.
        ActivityController<ReceiverActivity> sender = send(Robolectric.buildActivity(AllItemsActivity.class, next(home)).setup().get());
        waitUntil(() -> sender.get().btnSendFileAgain.getVisibility() == View.VISIBLE);
        sender.get().btnSendFileAgain.performClick();
        AllItemsActivity again = Robolectric.buildActivity(AllItemsActivity.class, next(sender.get())).setup().get();
        pickSong(again);
        again.findViewById(R.id.btnMorph1).performClick();
        // The resume must still start a send after the empty first one, so the song has to arrive.
        sender.pause().resume();
        waitUntil(() -> ReceivingProgressStatusShow.list.size() == 1);
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(received("m.mp3").toPath()));
    }

    @Test
    public void aConnectionDroppedMidFileShowsTheOopsPanelAndStops() throws Exception {
        try (RandomAccessFile song = new RandomAccessFile(file("Music/long.mp3", 0), "rw");
             ServerSocket friend = new ServerSocket()) {
            // The file was created empty and is grown to 32 << 20 = 33554432 bytes (32 MiB), large
            // enough that the sender is still writing when the connection resets.
            song.setLength(32 << 20);
            // Reuse has to be set before bind, so the port can be bound while an earlier test's
            // connection on it is in TIME_WAIT.
            friend.setReuseAddress(true);
            friend.bind(new InetSocketAddress(SocketServer.PORT));
            // The friend's phone takes the header and the first bytes, then its connection drops.
            new Thread(() -> {
                try (Socket socket = friend.accept()) {
                    // A single read of up to 1024 bytes takes the header and the first content
                    // bytes.
                    socket.getInputStream().read(new byte[1024]);
                    // A zero linger timeout makes close reset the connection instead of closing it
                    // in order, so the sender's next writes fail.
                    socket.setSoLinger(true, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            // The socket is bound before the app starts, so the sender connects to this thread
            // rather than to a receiving screen.
            home = launch();
            home.findViewById(R.id.btn_send).performClick();
            AllItemsActivity picker = Robolectric.buildActivity(AllItemsActivity.class, next(home)).setup().get();
            pickSong(picker);
            joinNetwork("\"Friend\"");
            ReceiverActivity sender = send(picker).get();
            waitUntil(() -> sender.relOops.getVisibility() == View.VISIBLE);
            // After the oops panel shows, a short wait lets any late change appear before the
            // checks that neither send-again nor a sent row shows up.
            idle(300);
            assertEquals(View.GONE, sender.btnSendFileAgain.getVisibility());
            assertEquals(0, ProgressStatusShow.list.size());
        }
    }

    /** Both phones' total bar, bytes moved and total size once a transfer has ended. */
    void assertTotals(ReceiverActivity sender, String megabytes, String total) {
        // Lets pending main-thread updates apply before the final values are read.
        idle(300);
        assertEquals(100, sender.pbTotalSize.getProgress());
        assertEquals(megabytes + " mb", sender.tvItemSize.getText().toString());
        assertEquals(total, sender.tvAllItemSize.getText().toString());
        assertEquals(100, receiver.get().pbTotalSize.getProgress());
        assertEquals(megabytes + " MB", receiver.get().tvItemSize.getText().toString());
        assertEquals(total, receiver.get().tvAllItemSize.getText().toString());
    }

    static void joinNetwork(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.serverAddress = 0x0100007F;
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // Any id other than -1, which Android uses for no network, counts as connected.
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Selects the one picture of a folder through the Images tab. */
    static void pickPicture(AllItemsActivity send, String folder) {
        // Tab 1 is Images, whose data is ready only once photo_createview turns true.
        tab(send, 1);
        waitUntil(() -> LoadAllGetData.photo_createview);
        send.findViewById(R.id.btn_folder).performClick();
        GridView folders = send.findViewById(R.id.gv_folder);
        // Only the first two folders are looked at: if the first is not the named one, the second
        // is taken, so this works only with at most two picture folders.
        clickItem(folders, text(row(folders, 0), R.id.tv_folder).equals(folder) ? 0 : 1);
        row((GridView) send.findViewById(R.id.gv_folder_images), 0).findViewById(R.id.iv_image).performClick();
    }

    /** Selects the first of all songs through the Music tab. */
    static void pickSong(AllItemsActivity send) {
        tab(send, 2);
        // The song list has an adapter only once the songs have loaded.
        waitUntil(() -> ((ListView) send.findViewById(R.id.lv_songs)).getAdapter() != null);
        row(send.findViewById(R.id.lv_songs), 0).findViewById(R.id.rel_music).performClick();
    }

    /** Selects the first result of a toolbar search, then closes the search. */
    static void searchPick(AllItemsActivity send, String query) {
        SearchView search = (SearchView) ((Toolbar) send.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        search.setQuery(query, false);
        row(send.findViewById(R.id.lv_alldata), 0).findViewById(R.id.rel_allitems).performClick();
        search.setQuery("", false);
        search.setIconified(true);
    }

    /** Presses send and opens the sender's screen it starts 5.5 s later. */
    static ActivityController<ReceiverActivity> send(AllItemsActivity send) {
        send.findViewById(R.id.btnMorph1).performClick();
        // Moves the main looper 5.6 s ahead, past the 5.5 s delay, without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5600));
        Intent intent = next(send);
        // The intent must mark the screen's role as "sender".
        assertEquals("sender", intent.getStringExtra("user"));
        return Robolectric.buildActivity(ReceiverActivity.class, intent).setup();
    }

    static File received(String name) {
        return new File(android.os.Environment.getExternalStorageDirectory(), "SHAREALL/" + name);
    }

    static String names(java.util.List<recevingModel> rows) {
        StringBuilder names = new StringBuilder();
        for (recevingModel row : rows) {
            names.append(row.getName()).append(' ');
        }
        // trim drops the trailing space; an empty list gives "".
        return names.toString().trim();
    }
}
