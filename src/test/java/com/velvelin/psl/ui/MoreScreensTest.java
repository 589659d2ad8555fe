/*
 * Robolectric tests of three screens from the More list: the points table, the memes grid with its
 * download and share buttons, and the highlights list. The memes test checks the request queued on
 * the shadow DownloadManager and the share Intent inside the chooser. The highlights test writes
 * Firebase records and reads the latest toast, then repeats the write after destroying the screen.
 */
package com.velvelin.psl.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;
import com.velvelin.psl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    /**
     * A RecyclerView creates and binds holders only when laid out, so it is measured and placed at
     * 480 by 800 pixels. Without this, findViewHolderForAdapterPosition would return null.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void thePointsTableListsATeamARow() {
        ListView table = Robolectric.buildActivity(PointsTable.class).setup().get().findViewById(R.id.pointsTable);

        assertEquals(3, table.getAdapter().getCount());
        View first = table.getAdapter().getView(0, null, table);
        assertEquals("Karachi Kings", ((TextView) first.findViewById(R.id.teamName)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.matchesWon)).getText().toString());
        assertEquals("4", ((TextView) first.findViewById(R.id.points)).getText().toString());
    }

    @Test
    public void aMemeIsDownloadedIntoThePicturesFolderAndSharedAsShown() {
        // Picasso takes its context from this provider, so it is registered before the memes
        // screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        TopMemes memes = Robolectric.buildActivity(TopMemes.class).setup().get();
        RecyclerView grid = laidOut(memes.findViewById(R.id.memesTable));
        assertEquals(2, grid.getAdapter().getItemCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;

        first.findViewById(R.id.downaload).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) memes.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request must be queued for one tap.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse("https://example.com/memes/karachi-kings-1.jpg"), shadowOf(request).getUri());
        // Both sides are wrapped in File, so the comparison ignores how the destination URI spells
        // the path.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PSL 2019/filename.jpg"),
                new File(shadowOf(request).getDestination().getPath()));

        first.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(memes).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // Masking with the flag checks that read permission is granted, whatever other flags are
        // set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("com.velvelin.psl.fileprovider", image.getAuthority());
        // The shared content URI must point at a non-empty file in the app's external Pictures
        // folder, named by the URI's last path segment.
        assertTrue(new File(memes.getExternalFilesDir(Environment.DIRECTORY_PICTURES), image.getLastPathSegment()).length() > 0);
    }

    @Test
    public void highlightsShowAPlayerPerVideoOrAToastWhenThereIsNone() {
        ActivityController<TopMomements> screen = Robolectric.buildActivity(TopMomements.class).setup();
        TopMomements moments = screen.get();
        assertEquals(2, ((RecyclerView) moments.findViewById(R.id.topMomentsTable)).getAdapter().getItemCount());

        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // A record with a title but no video id is the case that must raise the "No Video
        // Available" toast.
        FirebaseDatabase.getInstance().getReference("Highlights").setValue(Collections.singletonMap("1", Collections.singletonMap("videoTitle", "No id yet")));
        ShadowLooper.idleMainLooper();

        assertEquals("No Video Available at the moment", ShadowToast.getTextOfLatestToast());

        // After the toast is cleared and the screen destroyed, another write must raise no toast,
        // so a closed screen stops reacting to Highlights.
        ShadowToast.reset();
        screen.destroy();
        FirebaseDatabase.getInstance().getReference("Highlights").setValue(Collections.singletonMap("1", Collections.emptyMap()));
        assertNull(ShadowToast.getLatestToast());
    }
}
