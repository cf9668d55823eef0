/*
 * Captures List<ProductResourceBean> through Gson's TypeToken, the same type as the other product
 * list tokens; the constructor only stores its entry.
 */
package unnamed;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.entry.GetProductSourceListEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductSourceListTypeToken extends TypeToken<List<ProductResourceBean>> {
    final GetProductSourceListEntry productSourceListEntry;

    public ProductSourceListTypeToken(GetProductSourceListEntry productSourceListEntry) {
        this.productSourceListEntry = productSourceListEntry;
    }
}
