package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.HorizontalScrollView;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import app.di.BaseActionBarActivity;
import uk.co.valroro.api.response.OwnedProducts;
import uk.co.valroro.api.service.OwnedProductsService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.dialog.StickerPagerView;
import uk.co.valroro.model.StickerPack;

/**
 * S3: the products a user owns are the server's record of the store's purchases. S4: the sticker
 * keyboard shows the server's packs, and a sold pack is usable only once its product is owned.
 */
public class OwnedProductsTest extends AppTestCase {

    @Test
    public void ownedProductsComeFromTheServer() throws Exception {
        signUp("ann@example.com");
        OwnedProductsService service = DiscipleApplication.getAppComponent().ownedProductsServiceProvider.get();
        assertEquals(Collections.emptyList(), service.doWork("").getProductNames());

        server.purchases.grant("ann@example.com", "rollingstones.stickers.tour");

        assertEquals(List.of("rollingstones.stickers.tour"), service.doWork("").getProductNames());
    }

    @Test
    public void soldStickerPackNeedsItsProduct() throws Exception {
        signUp("bob@example.com");
        BaseActionBarActivity main = (BaseActionBarActivity) launch();
        OwnedProducts owned = DiscipleApplication.getAppComponent().ownedProductsServiceProvider.get().doWork("");
        StickerPagerView keyboard = new StickerPagerView(main, owned, main.getSubscriptionManager());
        LinearLayout packs = (LinearLayout) ((HorizontalScrollView) ((LinearLayout) keyboard.contentView()).getChildAt(0)).getChildAt(0);
        waitFor(() -> packs.getChildCount() == 2);
        assertEquals(2, packs.getChildCount());

        StickerPack free = new StickerPack(1, "Tongues", null, null, Collections.emptyList());
        StickerPack sold = new StickerPack(2, "Tour 2026", "rollingstones.stickers.tour", null, Collections.emptyList());
        assertTrue(main.getSubscriptionManager().isStickerAvailable(free, owned));
        assertFalse(main.getSubscriptionManager().isStickerAvailable(sold, owned));
        assertTrue(packs.getChildAt(1).getAlpha() < 1f);
    }
}
