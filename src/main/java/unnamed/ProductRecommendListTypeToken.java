/*
 * Gson TypeToken subclass capturing List<ProductResourceBean>, so getType() returns the full list
 * type; the constructor stores the entry it receives.
 */
package unnamed;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.entry.GetProductRecommendListEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductRecommendListTypeToken extends TypeToken<List<ProductResourceBean>> {
    final GetProductRecommendListEntry productRecommendEntry;

    public ProductRecommendListTypeToken(GetProductRecommendListEntry productRecommendEntry) {
        this.productRecommendEntry = productRecommendEntry;
    }
}
