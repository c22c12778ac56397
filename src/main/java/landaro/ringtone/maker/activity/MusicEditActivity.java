/*
 * Reads the picked song whole into memory, cuts it into MP3 frames and sums their durations. Two
 * MarkerView callbacks then move a start and an end position across a strip as wide as the screen,
 * and every move goes through setMarkerPos, which clamps and redraws. Saving is a message exchange
 * on the main thread: FileSaveDialog posts MESSAGE_SAVE, and saveSelection maps both positions to
 * frame boundaries and writes those bytes into a new MediaStore entry. For a ringtone,
 * AfterSaveDialog then posts MESSAGE_AFTER_SAVE, which afterSave answers using the Uri that
 * saveSelection kept.
 */
package landaro.ringtone.maker.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dialog.AfterSaveDialog;
import app.dialog.ComponentNames;
import app.dialog.FileSaveDialog;
import landaro.ringtone.maker.R;

/**
 * The song editor. Two markers over a strip that stands for the whole song mark the part to keep;
 * saving writes the MP3 frames between them as a new song of the chosen type in MediaStore.
 */
public class MusicEditActivity extends AppCompatActivity implements MarkerView.MarkerListener {
    private static final int MESSAGE_SAVE = 1;
    private static final int MESSAGE_AFTER_SAVE = 2;

    // Kbit/s by bitrate index for Layer III: MPEG-1, then MPEG-2 and 2.5.
    private static final int[] MPEG1_BITRATES =
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_BITRATES =
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] MPEG1_SAMPLE_RATES = {44100, 48000, 32000};

    // By the type's position in FileSaveDialog: music, alarm, notification, ringtone.
    private static final String[] TYPE_FOLDERS = {Environment.DIRECTORY_MUSIC,
            Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS,
            Environment.DIRECTORY_RINGTONES};
    private static final String[] TYPE_FLAGS = {MediaStore.Audio.AudioColumns.IS_MUSIC,
            MediaStore.Audio.AudioColumns.IS_ALARM, MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
            MediaStore.Audio.AudioColumns.IS_RINGTONE};

    private byte[] song;

    /**
     * Start offsets of the song's frames; the last entry is the end of the last frame.
     */
    private int[] frameOffsets;

    private double songSeconds;

    private String title;

    private MarkerView startMarker, endMarker;

    private TextView startTime, endTime;

    /**
     * The strip's length in pixels. Marker positions run from 0 to this.
     */
    private int width;

    /**
     * Left and right edge of the selection, in strip pixels; setMarkerPos keeps 0 <= startPos <=
     * endPos <= width.
     */
    private int startPos, endPos;

    /**
     * Finger x and marker position at touch down; each drag event places the marker at
     * touchStartPos plus the finger's whole travel so far, so successive move events do not add
     * up.
     */
    private float touchStartX;

    private int touchStartPos;

    /**
     * Uri of the row that saveSelection inserted; afterSave uses it, so it must be set before
     * MESSAGE_AFTER_SAVE arrives.
     */
    private Uri savedUri;

    /**
     * Bound to the main looper, so saveSelection and afterSave run on the UI thread; what ==
     * MESSAGE_SAVE carries the name in obj and the type index in arg1, and any other what goes to
     * afterSave with a button id in arg1.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == MESSAGE_SAVE) {
            // FileSaveDialog hands back the field's Editable.
            saveSelection(message.obj.toString(), message.arg1);
        } else {
            afterSave(message.arg1);
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_music_edit);

        Uri uri = getIntent().getData();
        try {
            // A failed open or read leaves an empty array, which findFrames turns into the not-MP3
            // message below.
            song = readAll(getContentResolver().openInputStream(uri));
        } catch (IOException e) {
            song = new byte[0];
        }
        frameOffsets = findFrames(song);
        if (frameOffsets == null) {
            Toast.makeText(this, R.string.not_mp3, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The last offset only marks the end of the last frame, so there is one frame fewer than
        // entries; ten 44.1 kHz MPEG-1 frames add up to 10 × 1152 / 44100 ≈ 0.261 s.
        for (int i = 0; i < frameOffsets.length - 1; i++) {
            songSeconds += frameSeconds(song, frameOffsets[i]);
        }
        title = songTitle(uri);

        startMarker = findViewById(R.id.start_marker);
        endMarker = findViewById(R.id.end_marker);
        startTime = findViewById(R.id.start_time);
        endTime = findViewById(R.id.end_time);
        startMarker.setListener(this);
        endMarker.setListener(this);

        width = getResources().getDisplayMetrics().widthPixels;
        startPos = 0;
        endPos = width;
        updateDisplay();

        findViewById(R.id.save).setOnClickListener(v -> new FileSaveDialog(this, getResources(),
                title, Message.obtain(handler, MESSAGE_SAVE)).show());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private String songTitle(Uri uri) {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // With no cursor or no row, the Uri's last path segment stays the name.
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        // A leading dot is not treated as an extension: ".mp3" stays whole, while "song.mp3" gives
        // "song".
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The length in bytes of the MPEG audio Layer III frame whose header starts at offset, or -1
     * when no valid header starts there.
     */
    private static int frameLength(byte[] data, int offset) {
        if (offset + 4 > data.length) {
            return -1;
        }
        // Big-endian assembly of the four header bytes; & 0xff stops sign extension from filling
        // the upper bits.
        int header = ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
        // 11 sync bits, then the version (3 MPEG-1, 2 MPEG-2, 0 MPEG-2.5) and the layer (1 is III).
        int version = (header >>> 19) & 3;
        int layer = (header >>> 17) & 3;
        int bitrateIndex = (header >>> 12) & 15;
        int rateIndex = (header >>> 10) & 3;
        // Rejected are a missing sync, the reserved version, any layer but III, the free and bad
        // bitrate indexes and the reserved rate index, so the table lookups below never get an
        // index they lack.
        if ((header & 0xffe00000) != 0xffe00000 || version == 1 || layer != 1
                || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return -1;
        }
        int bitrate = (version == 3 ? MPEG1_BITRATES : MPEG2_BITRATES)[bitrateIndex] * 1000;
        int padding = (header >>> 9) & 1;
        // Bytes per frame are samples / 8 × bitrate / sample rate, plus one padding byte; for
        // header FF FB 90 00 (MPEG-1, bitrate index 9 = 128 kbit/s, rate index 0 = 44100 Hz) that
        // is 144 × 128000 / 44100 = 417 after integer division.
        return samplesPerFrame(version) / 8 * bitrate / sampleRate(version, rateIndex) + padding;
    }

    private static int samplesPerFrame(int version) {
        return version == 3 ? 1152 : 576;
    }

    private static int sampleRate(int version, int rateIndex) {
        // The shift is 0, 1 or 2 for MPEG-1, 2 and 2.5, so rate index 0 gives 44100, 22050 or
        // 11025 Hz.
        return MPEG1_SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
    }

    private static double frameSeconds(byte[] data, int offset) {
        // Reads the same version and rate fields as frameLength straight from bytes 1 and 2; the
        // masks keep only bits below any sign extension, and only offsets that findFrames accepted
        // reach here.
        int version = (data[offset + 1] >>> 3) & 3;
        int rateIndex = (data[offset + 2] >>> 2) & 3;
        return (double) samplesPerFrame(version) / sampleRate(version, rateIndex);
    }

    /**
     * The offsets of the frames that follow one another from the start of the song, after an ID3v2
     * tag if there is one, with the end of the last whole frame as the last entry. Null when no
     * frame starts there, so the file is not MP3.
     */
    private static int[] findFrames(byte[] data) {
        int offset = 0;
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The tag's size is stored in four 7-bit bytes, without its 10-byte header and footer.
            int size = ((data[6] & 0x7f) << 21) | ((data[7] & 0x7f) << 14)
                    | ((data[8] & 0x7f) << 7) | (data[9] & 0x7f);
            // The footer flag in byte 5 adds another 10 bytes; a 5-byte tag without a footer puts
            // the first frame at 10 + 5 = 15.
            offset = 10 + size + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        List<Integer> offsets = new ArrayList<>();
        offsets.add(offset);
        // Frames are taken back to back until a header fails or a frame would run past the data,
        // so trailing bytes such as an ID3v1 tag are never included.
        for (int length; (length = frameLength(data, offset)) > 0 && offset + length <= data.length; ) {
            offset += length;
            offsets.add(offset);
        }
        // Holding only the start offset means not even one whole frame was found.
        if (offsets.size() < 2) {
            return null;
        }
        int[] result = new int[offsets.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = offsets.get(i);
        }
        return result;
    }

    /**
     * The frame that starts at a strip position.
     */
    private int frameAt(int pos) {
        // Scales a position linearly to a frame index and rounds it: with 10 frames, 30% of the
        // width gives frame 3, and the full width gives 10, the end entry.
        return (int) Math.round((double) pos * (frameOffsets.length - 1) / width);
    }

    private String timeAt(int pos) {
        return String.format(Locale.US, "%.2f s", songSeconds * pos / width);
    }

    private void updateDisplay() {
        startMarker.setTranslationX(startPos);
        endMarker.setTranslationX(endPos - endMarker.getLayoutParams().width);
        startTime.setText(timeAt(startPos));
        endTime.setText(timeAt(endPos));
    }

    /**
     * Moves a marker, kept on the strip and never past the other one.
     */
    private void setMarkerPos(MarkerView marker, int pos) {
        if (marker == startMarker) {
            // Each marker is clamped against the other's stored position: with endPos at 500,
            // asking for 800 leaves startPos at 500.
            startPos = Math.max(0, Math.min(pos, endPos));
        } else {
            endPos = Math.min(width, Math.max(pos, startPos));
        }
        updateDisplay();
    }

    private int markerPos(MarkerView marker) {
        return marker == startMarker ? startPos : endPos;
    }

    private void saveSelection(String name, int type) {
        // Both positions become frame boundaries, so the copy always starts and ends on whole
        // frames; markers on the same frame give end == start and zero bytes.
        int start = frameOffsets[frameAt(startPos)];
        int end = frameOffsets[frameAt(endPos)];
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".mp3");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        // RELATIVE_PATH puts the file in the type's folder, so the row's bucket is that folder's
        // name.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, TYPE_FOLDERS[type]);
        values.put(TYPE_FLAGS[type], true);
        savedUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = getContentResolver().openOutputStream(savedUri)) {
            out.write(song, start, end - start);
        } catch (IOException e) {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
            return;
        }

        // Index 3 in TYPE_FOLDERS and TYPE_FLAGS is the ringtone, which asks what to do next;
        // every other type ends the editor at once.
        if (type == 3) {
            new AfterSaveDialog(this, Message.obtain(handler, MESSAGE_AFTER_SAVE)).show();
        } else {
            Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void afterSave(int choice) {
        if (choice == R.id.button_make_default) {
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, savedUri);
            Toast.makeText(this, R.string.default_ringtone_set, Toast.LENGTH_SHORT).show();
        } else if (choice == R.id.button_choose_contact) {
            // AssignContactActivity reads this Uri from the intent's data as the ringtone to set.
            Intent intent = new Intent(Intent.ACTION_EDIT, savedUri);
            intent.setClassName(ComponentNames.packageName, ComponentNames.assignContactActivity);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onMarkerDraw() {}

    @Override
    public void onMarkerFocused(MarkerView marker) {}

    @Override
    public void onMarkerReleased() {}

    @Override
    public void onMarkerMoveLeft(MarkerView marker, int delta) {
        // Key-driven moves arrive as deltas from MarkerView and are applied to the current
        // position before clamping.
        setMarkerPos(marker, markerPos(marker) - delta);
    }

    @Override
    public void onMarkerMoveRight(MarkerView marker, int delta) {
        setMarkerPos(marker, markerPos(marker) + delta);
    }

    @Override
    public void onMarkerSelected(MarkerView marker) {}

    @Override
    public void onMarkerTouchDown(MarkerView marker, float touchX) {
        touchStartX = touchX;
        touchStartPos = markerPos(marker);
    }

    @Override
    public void onMarkerDragged(MarkerView marker, float newX) {
        setMarkerPos(marker, touchStartPos + (int) (newX - touchStartX));
    }

    @Override
    public void onMarkerTouchUp(MarkerView marker) {}
}
