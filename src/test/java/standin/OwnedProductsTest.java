/*
 * Signs up a user and asks OwnedProductsService for the owned product names. It then grants a
 * product on the server and asks again, so the second call must bring the server's new record.
 */
package standin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import uk.co.valroro.api.service.OwnedProductsService;
import uk.co.valroro.application.DiscipleApplication;

/**
 * S3: the products a user owns are the server's record of the store's purchases.
 */
public class OwnedProductsTest extends AppTestCase {

    @Test
    public void ownedProductsComeFromTheServer() throws Exception {
        signUp("ann@example.com");
        OwnedProductsService service = DiscipleApplication.getAppComponent().ownedProductsServiceProvider.get();
        // A new user starts with no products.
        assertEquals(Collections.emptyList(), service.doWork("").getProductNames());

        server.purchases.grant("ann@example.com", "rollingstones.stickers.tour");

        assertEquals(List.of("rollingstones.stickers.tour"), service.doWork("").getProductNames());
    }
}
