/*
 * Robolectric tests that drive the personal centre, the profile screen and its edit, crop and
 * audit screens against the backend started once in backend(). The parts of other apps and of the
 * system are acted out by hand. Each test builds its own AppRun, logs a driver in through
 * centre(), and opens screens with open() and profile(). camera(), album() and back() must be
 * called in the order the app starts its requests, because a screen only gets a result through
 * receiveResult. picture() writes solid-colour JPEGs, and colour() with assertNear() checks which
 * one a view ends up showing. The nested Media provider answers media-store queries from its
 * static path, which album() sets.
 */
package com.zx.cwotc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zx.cwotc.ui.CutPicActivity;
import com.zx.cwotc.ui.DriverAuditActivity;
import com.zx.cwotc.ui.InviteFriendsActivity;
import com.zx.cwotc.ui.ModifyInformationActivity;
import com.zx.cwotc.ui.MotifyPersonalInfoActivity;
import com.zx.cwotc.ui.NeiBerHuActivity;
import com.zx.cwotc.ui.NoticeDetailActivity;
import com.zx.cwotc.ui.PersonalInformationActivity;
import com.zx.cwotc.ui.SelectCarTypeActivity;
import com.zx.cwotc.ui.SelectPlateNumActivity;
import com.zx.cwotc.ui.SystemSettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest
{
    /**
     * Opaque ARGB colours whose channels differ pairwise far beyond assertNear's tolerance of 24,
     * so a slightly shifted JPEG of one can never pass as another; e.g. RED and GREEN differ by
     * 0xb0 in the red channel alone.
     */
    static final int RED = 0xffd02020, GREEN = 0xff20b040, BLUE = 0xff2040d0;

    /**
     * Runs once for the class. The tests that change a profile each log in with a phone number of
     * their own, so their saved changes stay apart.
     */
    @BeforeClass
    public static void backend()
    {
        AppRun.backend();
    }

    @Test
    public void personalCentreShowsTheDriverAndItsRowsOpenTheirScreens() throws Exception
    {
        // The centre must show the name and phone the backend holds for this number. The photo
        // must be a rounded drawable, which colour() later unwraps.
        Activity index = centre(new AppRun(), "13800000001");
        String screen = AppRun.screen(index);
        assertTrue(screen, screen.contains("张师傅") && screen.contains("13800000001"));
        assertTrue(((ImageView) index.findViewById(R.id.image_person_photo)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        int[] rows = {R.id.ll_personal_infor, R.id.ll_goods_notice, R.id.ll_invite_friends, R.id.ll_system_settings, R.id.ll_my_neighbourin};
        Class<?>[] screens = {PersonalInformationActivity.class, NoticeDetailActivity.class, InviteFriendsActivity.class,
                SystemSettingsActivity.class, NeiBerHuActivity.class};
        // getNextStartedActivity takes started intents off in start order, so each click must
        // start its own screen first; rows[i] pairs with screens[i].
        for (int i = 0; i < rows.length; i++)
        {
            index.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(AppRun.app()).getNextStartedActivity().getComponent().getClassName());
        }
        // The customer-service row asks first in a dialog. Only that dialog's OK button starts the
        // dialler, with a tel: URI.
        index.findViewById(R.id.ll_customer_ervice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent dial = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4000-000-000", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void profileShowsTheValuesHandedToIt() throws Exception
    {
        AppRun run = new AppRun();
        Activity profile = profile(run, centre(run, "13800000002"));
        String screen = AppRun.screen(profile);
        // The profile screen must show every one of these values for this number, the audit state
        // included.
        for (String shown : new String[] {"李师傅", "13800000002", "粤A67890", "大型货车", "未认证"})
        {
            assertTrue(screen, screen.contains(shown));
        }
    }

    @Test
    public void headPictureFromTheCameraIsCroppedUploadedSetAndShownInThePersonalCentre() throws Exception
    {
        AppRun run = new AppRun();
        Activity index = centre(run, "13700009001");
        Activity profile = profile(run, index);
        // On the profile screen this row is the photo row. It offers a dialog whose capturePicTV
        // starts the camera request that camera() then answers.
        profile.findViewById(R.id.ll_personal_infor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.capturePicTV).performClick();
        camera(profile, RED);
        // The camera's picture is cropped in CutPicActivity first. Its confirm result must be
        // handed back through back() before the profile can upload it.
        Activity cut = run.follow(3000);
        assertEquals(CutPicActivity.class, cut.getClass());
        cut.findViewById(R.id.cut_pic_confirm).performClick();
        back(profile, cut);
        // The upload answers asynchronously, so waitFor polls for the toast rather than checking
        // once.
        waitFor("资料上传成功!");
        // Leaving the profile and resuming the centre makes the centre show the new photo, checked
        // through its rounded drawable.
        profile.findViewById(R.id.btn_left).performClick();
        resume(run, index);
        AppRun.idle(1500);
        assertNear(RED, colour((ImageView) index.findViewById(R.id.image_person_photo)));
    }

    @Test
    public void headPictureFromTheAlbumIsCroppedUploadedAndSet() throws Exception
    {
        AppRun run = new AppRun();
        Activity profile = profile(run, centre(run, "13700009002"));
        // a picked picture that the media store no longer holds: the camera is offered instead
        profile.findViewById(R.id.ll_personal_infor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.selectPicTV).performClick();
        // With no path, the provider's query returns an empty cursor, so the picked URI resolves
        // to no file. The app must then show the toast below instead of cropping.
        Media.path = null;
        shadowOf(profile).receiveResult(shadowOf(AppRun.app()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        waitFor("请使用拍照功能上传图片");
        profile.findViewById(R.id.ll_personal_infor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.selectPicTV).performClick();
        // On the second try album() gives the provider a real file, so the pick reaches the crop
        // screen.
        album(profile, GREEN);
        Activity cut = run.follow(3000);
        cut.findViewById(R.id.cut_pic_confirm).performClick();
        back(profile, cut);
        waitFor("资料上传成功!");
        AppRun.idle(1000);
        assertNear(GREEN, colour((ImageView) profile.findViewById(R.id.image_person_photo)));
    }

    @Test
    public void thePictureTakenReachesItsScreenThoughTheSystemRecreatedItWhileTheCameraWasOpen() throws Exception
    {
        AppRun run = new AppRun();
        Activity profile = profile(run, centre(run, "13700009007"));
        profile.findViewById(R.id.ll_personal_infor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.capturePicTV).performClick();
        // The last controller holds the profile. recreate() replaces its activity as the system
        // would while the camera is open, and the camera's result then goes to the new instance,
        // which must still find where the picture was written.
        profile = run.controllers.get(run.controllers.size() - 1).recreate().get();
        camera(profile, RED);
        assertEquals(CutPicActivity.class, run.follow(3000).getClass());

        // The same recreation on the audit screen, where a taken picture goes straight into its
        // slot with no crop screen.
        Activity audit = open(run, profile, R.id.personal_information_audit_rl, DriverAuditActivity.class);
        audit.findViewById(R.id.audit_car_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.capturePicTV).performClick();
        audit = run.controllers.get(run.controllers.size() - 1).recreate().get();
        camera(audit, BLUE);
        AppRun.idle(1500);
        assertNear(BLUE, colour((ImageView) audit.findViewById(R.id.audit_car_pic)));
    }

    @Test
    public void nameChangeIsSavedAndAnInvalidOrUnchangedNameRefused() throws Exception
    {
        AppRun run = new AppRun();
        Activity index = centre(run, "13700009003");
        Activity profile = profile(run, index);
        Activity edit = open(run, profile, R.id.personal_information_name_rl, MotifyPersonalInfoActivity.class);
        EditText name = (EditText) edit.findViewById(R.id.motify_info_info_edit);
        // A name containing a digit must be refused with this toast.
        name.setText("张3");
        edit.findViewById(R.id.motify_info_save_txt).performClick();
        assertEquals("请输入正确的姓名!", ShadowToast.getTextOfLatestToast());
        name.setText("王师傅");
        edit.findViewById(R.id.motify_info_save_txt).performClick();
        waitFor("资料修改成功");
        // The saved name reaches the profile only through the edit screen's result, delivered here
        // by back().
        back(profile, edit);
        assertEquals("王师傅", ((TextView) profile.findViewById(R.id.personal_information_name_txt)).getText().toString());
        edit = open(run, profile, R.id.personal_information_name_rl, MotifyPersonalInfoActivity.class);
        // Reopened with the saved value and saved untouched, the edit screen refuses it as
        // unchanged.
        edit.findViewById(R.id.motify_info_save_txt).performClick();
        assertEquals("信息没有改变!", ShadowToast.getTextOfLatestToast());
        // Finishing the profile and resuming the centre must show the new name there too.
        profile.finish();
        resume(run, index);
        assertEquals("王师傅", ((TextView) index.findViewById(R.id.text_personal_name)).getText().toString());
    }

    @Test
    public void plateIsPickedAndSavedAndAnIncompleteInvalidOrUnchangedPlateRefused() throws Exception
    {
        AppRun run = new AppRun();
        Activity index = centre(run, "13700009004");
        Activity profile = profile(run, index);
        Activity edit = open(run, profile, R.id.personal_information_carnumber_rl, SelectPlateNumActivity.class);
        TextView prefix = (TextView) edit.findViewById(R.id.tv_plateNum);
        EditText number = (EditText) edit.findViewById(R.id.et_plateNum);
        // A number typed while no prefix has been picked yet is refused as incomplete.
        number.setText("C6789");
        edit.findViewById(R.id.motify_info_save_txt).performClick();
        assertEquals("请填写完整信息！", ShadowToast.getTextOfLatestToast());
        prefix.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's first two children are the prefix wheels. The positions set here give the
        // prefix asserted below.
        ViewGroup wheels = (ViewGroup) picker.findViewById(R.id.net_carNumberPicker);
        ((NumberPicker) wheels.getChildAt(0)).setValue(25);
        ((NumberPicker) wheels.getChildAt(1)).setValue(1);
        picker.findViewById(R.id.net_tv_carNumberConfirm).performClick();
        assertEquals("粤B", prefix.getText().toString());
        // With the prefix chosen, 1234 is refused as a malformed plate, while C6789 below is
        // accepted.
        number.setText("1234");
        edit.findViewById(R.id.motify_info_save_txt).performClick();
        assertEquals("请输入正确的车牌号！", ShadowToast.getTextOfLatestToast());
        number.setText("C6789");
        edit.findViewById(R.id.motify_info_save_txt).performClick();
        waitFor("资料修改成功");
        back(profile, edit);
        // The profile shows prefix and number joined. Reopening splits them back into the two
        // fields.
        assertEquals("粤BC6789", ((TextView) profile.findViewById(R.id.personal_information_carnumber_txt)).getText().toString());
        edit = open(run, profile, R.id.personal_information_carnumber_rl, SelectPlateNumActivity.class);
        assertEquals("粤B C6789", ((TextView) edit.findViewById(R.id.tv_plateNum)).getText() + " "
                + ((TextView) edit.findViewById(R.id.et_plateNum)).getText());
        edit.findViewById(R.id.motify_info_save_txt).performClick();
        assertEquals("信息没有改变!", ShadowToast.getTextOfLatestToast());
        // a change that does not reach the server is not shown as the driver's plate
        ((EditText) edit.findViewById(R.id.et_plateNum)).setText("D1234");
        // Points the cwotc.server property at a local port where the request fails, so the save
        // must end in the server-busy toast. The finally block restores the backend's URL for the
        // rest of this test and the tests after it.
        System.setProperty("cwotc.server", "http://127.0.0.1:9/intf");
        try
        {
            edit.findViewById(R.id.motify_info_save_txt).performClick();
            waitFor(edit.getString(R.string.server_busy));
        }
        finally
        {
            System.setProperty("cwotc.server", AppRun.backend().url());
        }
        edit.finish();
        profile.finish();
        resume(run, index);
        // A freshly opened profile must still show the last plate the server accepted, not D1234.
        profile = profile(run, index);
        assertEquals("粤BC6789", ((TextView) profile.findViewById(R.id.personal_information_carnumber_txt)).getText().toString());
    }

    @Test
    public void carTypeChangeIsSavedAndAnUnchangedTypeRefused() throws Exception
    {
        AppRun run = new AppRun();
        Activity profile = profile(run, centre(run, "13700009005"));
        Activity edit = open(run, profile, R.id.personal_information_carType_rl, SelectCarTypeActivity.class);
        // Picking the bigcoach row and saving stores the type that the profile then shows.
        edit.findViewById(R.id.select_cartype_bigcoach_rl).performClick();
        edit.findViewById(R.id.select_cartype_save_txt).performClick();
        waitFor("资料修改成功");
        back(profile, edit);
        assertEquals("大面包车", ((TextView) profile.findViewById(R.id.personal_information_carType_txt)).getText().toString());
        edit = open(run, profile, R.id.personal_information_carType_rl, SelectCarTypeActivity.class);
        edit.findViewById(R.id.select_cartype_save_txt).performClick();
        // This screen refuses an unchanged value with its own wording, unlike the name and plate
        // screens.
        assertEquals("数据没有改变!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void driverAuditUploadsThreePicturesSubmitsThemAndLoadsThemBack() throws Exception
    {
        AppRun run = new AppRun();
        Activity profile = profile(run, centre(run, "13700009006"));
        Activity audit = open(run, profile, R.id.personal_information_audit_rl, DriverAuditActivity.class);
        int[] slots = {R.id.audit_driving_pic, R.id.audit_car_pic, R.id.audit_driver_pic};
        int[] colours = {RED, GREEN, BLUE};
        // Slot 1 is filled from the album and the other two from the camera, so both paths are
        // covered. Each slot must show its own colour before the next one is filled.
        for (int i = 0; i < 3; i++)
        {
            audit.findViewById(slots[i]).performClick();
            ShadowDialog.getLatestDialog().findViewById(i == 1 ? R.id.selectPicTV : R.id.capturePicTV).performClick();
            if (i == 1)
            {
                album(audit, colours[i]);
            }
            else
            {
                camera(audit, colours[i]);
            }
            AppRun.idle(1500);
            assertNear(colours[i], colour((ImageView) audit.findViewById(slots[i])));
        }
        // Submitting uploads the three pictures and closes the screen. A newly opened audit screen
        // must then load them back into the same slots.
        audit.findViewById(R.id.audit_submit).performClick();
        waitFor("资料上传成功!");
        assertTrue(audit.isFinishing());
        Activity again = open(run, profile, R.id.personal_information_audit_rl, DriverAuditActivity.class);
        AppRun.idle(1500);
        for (int i = 0; i < 3; i++)
        {
            assertNear(colours[i], colour((ImageView) again.findViewById(slots[i])));
        }
    }

    /** Nothing in the app opens the generic edit screen; it is started here as a caller would, with its extras. */
    @Test
    public void genericEditReturnsAValidNameOrPhoneAndKeepsAnInvalidOne() throws Exception
    {
        AppRun run = new AppRun();
        run.launch();
        // Each case holds the type extra, the extra carrying the old value, a value the screen
        // must stay open on, and a value it must return as "result" with result code 1000.
        String[][] cases = {{"1", "name", "张3", "王五"}, {"2", "phone", "1380000", "13912345678"}};
        for (String[] c : cases)
        {
            Activity edit = run.start(new Intent(AppRun.app(), ModifyInformationActivity.class).putExtra("type", c[0]).putExtra(c[1], "x"));
            EditText value = (EditText) edit.findViewById(R.id.edit_massge);
            value.setText(c[2]);
            edit.findViewById(R.id.but_save).performClick();
            assertFalse(edit.isFinishing());
            value.setText(c[3]);
            edit.findViewById(R.id.but_save).performClick();
            assertTrue(edit.isFinishing());
            assertEquals(1000, shadowOf(edit).getResultCode());
            assertEquals(c[3], shadowOf(edit).getResultIntent().getStringExtra("result"));
        }
        // The last controller is the phone case's screen, which must show the phone label and
        // hint.
        String screen = AppRun.screen(run.controllers.get(run.controllers.size() - 1).get());
        assertTrue(screen, screen.contains("手机号码") && screen.contains("请填写真实的手机号码"));
    }

    /** Logs the driver in and opens the personal centre (page 3 of the home screen). */
    private static Activity centre(AppRun run, String phone) throws Exception
    {
        Activity index = run.login(phone);
        Robolectric.buildContentProvider(Media.class).create("media");
        AppRun.idle(1500);
        // The idles let the login's requests settle before the tab switch, and let the centre load
        // its data after it.
        index.findViewById(R.id.personCenterRB).performClick();
        AppRun.idle(2000);
        return index;
    }

    /** Taps a row and returns the screen it opens. */
    private static Activity open(AppRun run, Activity profile, int row, Class<?> expected) throws Exception
    {
        profile.findViewById(row).performClick();
        // follow(3000) must yield the screen the row started, and the class check catches a wrong
        // one.
        Activity next = run.follow(3000);
        assertEquals(expected, next.getClass());
        return next;
    }

    /**
     * On the centre, the personal-information row opens the profile screen.
     */
    private static Activity profile(AppRun run, Activity index) throws Exception
    {
        return open(run, index, R.id.ll_personal_infor, PersonalInformationActivity.class);
    }

    /** The system's part: the result of a finished screen goes back to the screen that started it. */
    private static void back(Activity caller, Activity finished)
    {
        // receiveResult looks up the request under which the finished screen's own intent was
        // started. It passes on whatever result code and data that screen set.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The system's part: the screen behind comes to the front again. */
    private static void resume(AppRun run, Activity activity)
    {
        // Matches by identity, so only the controller of that exact instance goes through onPause
        // and onResume.
        for (ActivityController<? extends Activity> controller : run.controllers)
        {
            if (controller.get() == activity)
            {
                controller.pause().resume();
            }
        }
    }

    /** The camera app's part: writes a picture where the request asks and answers RESULT_OK. */
    private static void camera(Activity caller, int colour) throws Exception
    {
        // The request must be the next started intent and an image-capture one.
        Intent request = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", request.getAction());
        // The output extra names the file the app expects. The answer carries no data, so the app
        // must read that file itself.
        picture(new File(((Uri) request.getParcelableExtra("output")).getPath()), colour);
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, null);
    }

    /** The gallery's part: a picture in the media store, picked and answered as its content URI. */
    private static void album(Activity caller, int colour) throws Exception
    {
        Intent request = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK + " image/*", request.getAction() + " " + request.getType());
        // A file name per colour keeps the pictures of different calls apart. The provider ignores
        // the URI's id and answers every query with this path.
        Media.path = new File(caller.getCacheDir(), "gallery" + colour + ".jpg").getPath();
        picture(new File(Media.path), colour);
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    /** The system's media store: a picked picture's file in its _data column (none once gone); a scanned file keeps its file URI. */
    public static class Media extends ContentProvider
    {
        /**
         * Static, because Robolectric creates the provider instance. It is set by album() and
         * cleared directly by a test.
         */
        static String path;

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras)
        {
            // Answers any method with the file URI of arg under EXTRA_STREAM.
            android.os.Bundle scanned = new android.os.Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order)
        {
            // Ignores the URI, selection and order: it returns one _data row with path, or no row
            // when path is null.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            if (path != null)
            {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        // nothing else of the media store is asked for
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void picture(File file, int colour) throws Exception
    {
        // A 640x480 solid colour, so the middle pixel keeps that colour after cropping or scaling.
        // JPEG quality 95 keeps the shift well under assertNear's tolerance.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // mkdirs, because the camera's output folder or the cache folder may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** The colour in the middle of the picture that the image view shows (a rounded one holds it in its shader). */
    private static int colour(ImageView view) throws Exception
    {
        // A RoundedDrawable keeps its bitmap only inside a private BitmapShader. It is read out
        // through the library's bitmapShader field and then the platform's mBitmap field.
        Object shown = view.getDrawable();
        if (shown instanceof RoundedBitmapDisplayer.RoundedDrawable)
        {
            java.lang.reflect.Field shader = RoundedBitmapDisplayer.RoundedDrawable.class.getDeclaredField("bitmapShader");
            shader.setAccessible(true);
            java.lang.reflect.Field bitmap = android.graphics.BitmapShader.class.getDeclaredField("mBitmap");
            bitmap.setAccessible(true);
            shown = bitmap.get(shader.get(shown));
        }
        // A bitmap read from the shader is used as it is; otherwise the view holds a plain
        // BitmapDrawable.
        Bitmap picture = shown instanceof Bitmap ? (Bitmap) shown : ((android.graphics.drawable.BitmapDrawable) shown).getBitmap();
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    private static void assertNear(int expected, int actual)
    {
        // Compares blue, green and red (shifts 0, 8 and 16) but never alpha, and each must differ
        // by under 24. E.g. RED 0xd02020 against a decoded 0xcc2422 differs by 4, 4 and 2 in red,
        // green and blue, and passes. A failure message shows the actual colour in hex.
        for (int shift = 0; shift < 24; shift += 8)
        {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 24);
        }
    }

    private static void waitFor(String toast)
    {
        // Runs up to 40 rounds of idle(200) and stops as soon as the toast has been shown. On
        // failure the message also names the last toast seen.
        for (int i = 0; i < 40 && !ShadowToast.showedToast(toast); i++)
        {
            AppRun.idle(200);
        }
        assertTrue(toast + " / " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(toast));
    }
}
