/*
 * Gson TypeToken subclass capturing List<ProductResourceBean>, the same type as the other product
 * list tokens; the entry argument is only stored in a final field.
 */
package unnamed;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.entry.GetMyProductResourceList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyProductResourceListTypeToken  extends TypeToken<List<ProductResourceBean>> {
    final GetMyProductResourceList myProductResourceListEntry;

    public MyProductResourceListTypeToken(GetMyProductResourceList myProductResourceListEntry) {
        this.myProductResourceListEntry = myProductResourceListEntry;
    }
}
