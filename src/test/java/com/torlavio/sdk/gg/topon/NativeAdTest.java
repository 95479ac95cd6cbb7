package com.torlavio.sdk.gg.topon;

import static com.torlavio.sdk.gg.topon.ToponAdTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.torlavio.game.R;
import com.torlavio.sdk.gg.IMgg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final ToponAdTest host = new ToponAdTest();

    /** The ad that the network serves next at the placement: an icon URL, a logo and a media view, or none. */
    private static void fill(String placementId, final boolean images, final View media) {
        ATNative.setFill(placementId, new CustomNativeAd("Filled") {
            @Override
            public String getIconImageUrl() {
                return images ? "file:///icon.png" : null;
            }

            @Override
            public Bitmap getAdLogo() {
                return images ? Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888) : null;
            }

            @Override
            public View getAdMediaView(Object... params) {
                return media;
            }
        });
    }

    private View find(int id) {
        return host.game.get().findViewById(id);
    }

    private void press(int id) {
        find(id).performClick();
        idle();
    }

    private boolean animated(int id) {
        return ((AnimationDrawable) find(id).getBackground()).isRunning();
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private boolean hasImage(int id) {
        return ((ImageView) find(id)).getDrawable() != null;
    }

    @Test
    public void bigPictureShowsItsMainImageAndHidesOnCloseOrClick() throws Exception {
        IMgg ads = host.startGame();
        ads.showBigNative();
        assertTrue(animated(R.id.ad_backgrand_container));
        assertTrue(((ViewGroup) find(R.id.ad_img_area)).getChildAt(0) instanceof ATNativeImageView);
        press(R.id.mar_bigpic_close_btn);
        assertNull(find(R.id.ad_img_area));
        assertTrue("the next one loaded", ads.getBigNativeFlag());
        ads.showBigNative();
        press(R.id.ad_backgrand_container);
        assertNull(find(R.id.ad_img_area));
        assertEquals("[102:1, 102:1]", host.results.toString());
    }

    @Test
    public void nativeInterstitialShowsTheAdAndHidesOnClickOrClose() throws Exception {
        fill("ni", true, null);
        IMgg ads = host.startGame("TA_NATIVE_INTERS_POS_ID", "ni");
        ads.showNativeInters();
        assertTrue(animated(R.id.mar_inters_btn_bg));
        assertEquals("Filled: Filled description", text(R.id.mar_inters_title) + ": " + text(R.id.mar_inters_desc));
        assertTrue(hasImage(R.id.mar_inters_icon_img) && hasImage(R.id.mar_inters_ad_logo));
        assertTrue(((ViewGroup) find(R.id.mar_custom_ad_image_area)).getChildAt(0) instanceof ATNativeImageView);
        press(R.id.mar_inters_click_btn);
        assertNull(find(R.id.mar_inters_title));
        ads.showNativeInters();
        press(R.id.mar_inters_close);
        ads.showNativeInters();
        host.game.get().getWindow().getDecorView().findViewWithTag("close").performClick(); // the network's close
        idle();
        assertEquals("[103:1, 101:0, 103:1, 101:0, 103:1, 101:0]", host.results.toString());
        assertTrue("the next one loaded", ads.getNativeIntersFlag());
    }

    @Test
    public void nativeBannerShowsTheAdAndHidesOnCloseOrByTheGame() throws Exception {
        fill("nb", true, null);
        IMgg ads = host.startGame("TA_NATIVE_BANNER_POS_ID", "nb");
        ads.showNativeBanner();
        assertTrue(animated(R.id.mar_banner_streamer));
        assertEquals("Filled: Filled description", text(R.id.mar_banner_title) + ": " + text(R.id.mar_banner_desc));
        assertTrue(hasImage(R.id.mar_banner_img) && hasImage(R.id.mar_banner_logo));
        press(R.id.mar_banner_close);
        assertNull(find(R.id.mar_banner_title));
        ads.showNativeBanner();
        ads.hideNativeBanner();
        assertNull(find(R.id.mar_banner_title));
        assertEquals("[102:1, 102:1]", host.results.toString());
    }

    @Test
    public void mediaViewTakesThePlaceOfTheMainImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        View big = new View(context);
        View inters = new View(context);
        new FrameLayout(context).addView(inters); // a media view still in another parent
        fill("nbig", false, big);
        fill("ni", false, inters);
        host.startGame("TA_NATIVE_BIGPIC_POS_ID", "nbig", "TA_NATIVE_INTERS_POS_ID", "ni");
        assertEquals(R.id.ad_img_area, ((View) big.getParent()).getId());
        assertEquals(R.id.mar_custom_ad_image_area, ((View) inters.getParent()).getId());
    }

    @Test
    public void adWithoutIconOrLogoLeavesThemEmpty() throws Exception {
        IMgg ads = host.startGame();
        ads.showNativeInters();
        ads.showNativeBanner();
        assertFalse(hasImage(R.id.mar_inters_icon_img) || hasImage(R.id.mar_inters_ad_logo));
        assertFalse(hasImage(R.id.mar_banner_img) || hasImage(R.id.mar_banner_logo));
    }

    @Test
    public void showingBeforeAnyAdHasLoadedShowsNothing() throws Exception {
        IMgg ads = host.launch();
        ads.showBigNative();
        ads.showNativeInters();
        ads.showNativeBanner();
        idle();
        assertTrue(host.results.isEmpty());
    }
}
