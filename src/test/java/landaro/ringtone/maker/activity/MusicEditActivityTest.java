/*
 * Drives the editor end to end. A hand-built MP3 is served by the shadow content resolver and
 * picked through the real start screen. It is then trimmed by touch events on the marker views,
 * saved through the real save dialog and read back from MediaStore by folder and type flag.
 * Because every frame is filled with its own index, comparing byte ranges shows exactly which
 * frames were kept. Other cases check the non-MP3 refusal, marker clamping, the dialog's suggested
 * name and the three choices after a ringtone is saved.
 */
package landaro.ringtone.maker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Media;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import landaro.ringtone.maker.R;

@RunWith(RobolectricTestRunner.class)
public class MusicEditActivityTest {
    private static final Uri SONG = Uri.parse("content://downloads/song.mp3");

    // MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, no padding: 144 * 128000 / 44100 bytes.
    private static final int FRAME = 417;

    /**
     * The 10-byte ID3v2 header plus the 5-byte body its size bytes give, so the first frame starts
     * at 15, where findFrames expects it.
     */
    private static final int TAG = 15;

    /**
     * A 5-byte ID3v2 tag, then ten frames, each filled with its index, then an ID3v1 tag.
     */
    private static byte[] mp3() {
        byte[] song = new byte[TAG + 10 * FRAME + 128];
        // Version 4, no flags and so no footer, and a size of 0,0,0,5 in 7-bit bytes.
        System.arraycopy(new byte[]{'I', 'D', '3', 4, 0, 0, 0, 0, 0, 5}, 0, song, 0, 10);
        for (int i = 0; i < 10; i++) {
            int at = TAG + i * FRAME;
            // Each frame is filled with its own index, so a copy that is off by a frame fails the
            // array comparison.
            Arrays.fill(song, at, at + FRAME, (byte) i);
            // The same header on every frame: MPEG-1 Layer III, bitrate index 9, rate index 0 and
            // no padding, which frameLength sizes at FRAME.
            System.arraycopy(new byte[]{(byte) 0xff, (byte) 0xfb, (byte) 0x90, 0}, 0, song, at, 4);
        }
        // The 128 bytes after the frames begin with TAG, which has no sync word, so the frame scan
        // ends there and this tag is never saved.
        System.arraycopy(new byte[]{'T', 'A', 'G'}, 0, song, TAG + 10 * FRAME, 3);
        return song;
    }

    /**
     * Picks the song on the start screen, which opens it in the editor.
     */
    private static MusicEditActivity open(byte[] song) {
        // A stream can be read only once, so each opened editor registers a fresh one for the same
        // Uri.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(SONG, new ByteArrayInputStream(song));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.pick_song).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(SONG));
        Intent edit = shadowOf(start).getNextStartedActivity();
        // Clearing the queue leaves later getNextStartedActivity checks seeing only what the
        // editor starts.
        shadowOf(start).clearNextStartedActivities();
        return Robolectric.buildActivity(MusicEditActivity.class, edit).setup().get();
    }

    private static void drag(MarkerView marker, float from, float to) {
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 0, 0));
        // A single move from from to to: the editor shifts the marker by to − from, counted from
        // its position at touch down.
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 0, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 0, 0));
    }

    private static Dialog openSaveDialog(MusicEditActivity editor) {
        editor.findViewById(R.id.save).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void select(Dialog saveDialog, int type) {
        ((Spinner) saveDialog.findViewById(R.id.ringtone_type)).setSelection(type);
        // Idling lets queued selection callbacks run before the dialog's name field is read or
        // saved.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(MusicEditActivity editor, int type) {
        Dialog dialog = openSaveDialog(editor);
        select(dialog, type);
        ((EditText) dialog.findViewById(R.id.filename)).setText("part");
        dialog.findViewById(R.id.save).performClick();
        // Idling delivers the dialog's message to the editor's handler, which runs saveSelection.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The last song that the editor saved in a folder, as MediaStore holds it, with that type's flag.
     */
    private static byte[] saved(String folder, String flag) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor row = resolver.query(Media.EXTERNAL_CONTENT_URI, new String[]{Media._ID},
                Media.BUCKET_DISPLAY_NAME + " = ? AND " + flag + " = 1", new String[]{folder}, null)) {
            assertTrue(row.moveToLast());
            return resolver.openInputStream(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, row.getLong(0))).readAllBytes();
        }
    }

    @Test
    public void theStartScreenPicksAnMp3AndOpensItInTheEditor() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.pick_song).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("audio/mpeg", pick.intent.getType());

        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(SONG));
        Intent edit = shadowOf(start).getNextStartedActivity();
        assertEquals(MusicEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(SONG, edit.getData());
    }

    @Test
    public void thePartBetweenTheMarkersIsSavedAsEachTypeInItsFolder() throws Exception {
        String[] folders = {Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS};
        String[] flags = {AudioColumns.IS_MUSIC, AudioColumns.IS_ALARM, AudioColumns.IS_NOTIFICATION};
        for (int type = 0; type < 3; type++) {
            MusicEditActivity editor = open(mp3());
            int width = editor.getResources().getDisplayMetrics().widthPixels;
            // At 3/10 and 7/10 of the width, frameAt rounds to frames 3 and 7, so frames 3 to 6
            // are saved.
            drag(editor.findViewById(R.id.start_marker), 0, width * 3 / 10);
            drag(editor.findViewById(R.id.end_marker), width, width * 7 / 10);
            save(editor, type);

            assertArrayEquals(Arrays.copyOfRange(mp3(), TAG + 3 * FRAME, TAG + 7 * FRAME), saved(folders[type], flags[type]));
            assertEquals(editor.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
            assertTrue(editor.isFinishing());
        }
    }

    @Test
    public void theWholeSongIsItsFramesWithoutTheTags() throws Exception {
        // Untouched markers map to offsets 15 and 15 + 10 × 417 = 4185, so neither tag is saved.
        save(open(mp3()), 0);
        assertArrayEquals(Arrays.copyOfRange(mp3(), TAG, TAG + 10 * FRAME), saved(Environment.DIRECTORY_MUSIC, AudioColumns.IS_MUSIC));
    }

    @Test
    public void aFileThatIsNotMp3IsRefused() {
        // There is no ID3 header and the first bytes lack the sync bits, so findFrames returns
        // null.
        MusicEditActivity editor = open("not a song at all".getBytes());
        assertEquals(editor.getString(R.string.not_mp3), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theMarkersMoveByTouchAndDpadButNeverPastEachOther() {
        MusicEditActivity editor = open(mp3());
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        MarkerView start = editor.findViewById(R.id.start_marker);
        MarkerView end = editor.findViewById(R.id.end_marker);
        drag(end, width, width / 2);
        // Dragging the start marker to the full width stops it at the end marker, which now sits
        // at half the width.
        drag(start, 0, width);
        assertEquals(width / 2, start.getTranslationX(), 0);

        // Held down, the key moves 1 pixel for each of its first five repeats, then 2.
        drag(start, width, 0);
        // Dragged back, the start marker clamps at 0; six presses then move it 5 × 1 + 2 = 7
        // pixels.
        for (int i = 0; i < 6; i++) {
            start.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        assertEquals(7, start.getTranslationX(), 0);
    }

    @Test
    public void theSaveDialogsNameFollowsTheTypeUntilTheUserTypesOne() {
        Dialog dialog = openSaveDialog(open(mp3()));
        EditText name = dialog.findViewById(R.id.filename);
        // songTitle cuts .mp3 from song.mp3, and the dialog opens on the ringtone type.
        assertEquals("song Ringtone", name.getText().toString());
        select(dialog, 1);
        assertEquals("song Alarm", name.getText().toString());
        // A name the user typed is kept when the type changes again.
        name.setText("My tone");
        select(dialog, 0);
        assertEquals("My tone", name.getText().toString());
    }

    @Test
    public void afterARingtoneIsSavedEachChoiceDoesWhatItSays() throws Exception {
        MusicEditActivity editor = open(mp3());
        // Type 3 is the ringtone, so an after-save dialog appears instead of the saved toast.
        save(editor, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent assign = shadowOf(editor).getNextStartedActivity();
        assertEquals(AssignContactActivity.class.getName(), assign.getComponent().getClassName());
        assertTrue(editor.isFinishing());

        editor = open(mp3());
        save(editor, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_make_default).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default ringtone setting must point at the file just saved in the ringtones folder.
        assertArrayEquals(saved(Environment.DIRECTORY_RINGTONES, AudioColumns.IS_RINGTONE), editor.getContentResolver()
                .openInputStream(RingtoneManager.getActualDefaultRingtoneUri(editor, RingtoneManager.TYPE_RINGTONE)).readAllBytes());
        assertTrue(editor.isFinishing());

        editor = open(mp3());
        save(editor, 3);
        // The third button matches neither afterSave branch, so nothing is started, but the editor
        // still finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_do_nothing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(editor.isFinishing());
    }
}
