/*
 * Gson TypeToken subclass that captures List<ProductResourceBean> as its generic type; the entry
 * passed in is only kept in a final field.
 */
package unnamed;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.entry.GetHomePageDataEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomePageProductListTypeToken extends TypeToken<List<ProductResourceBean>> {
    final GetHomePageDataEntry productResourceEntry;
    public HomePageProductListTypeToken(GetHomePageDataEntry productResourceEntry){
        this.productResourceEntry = productResourceEntry;
    }
}
