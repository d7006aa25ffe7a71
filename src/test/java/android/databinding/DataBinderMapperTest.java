/*
 * Robolectric test of the generated data-binding mapper. A layout tag ending in _0 must map to its
 * layout id, and an unknown tag must map to 0. The matching binding class must be built with its
 * views bound. Binding a view inflated from a different layout must be refused.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.databinding.ActivityServiceAgreementBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityStoreInfoBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void resolvesLayoutToBindingAndRefusesWrongTag() {
        DataBinderMapper mapper = new DataBinderMapper();
        assertEquals(R.layout.activity_store_info, mapper.getLayoutId("layout/activity_store_info_0"));
        // The same layout with a _1 suffix is not a known tag, so 0 comes back.
        assertEquals(0, mapper.getLayoutId("layout/activity_store_info_1"));

        View view = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_store_info, null, false);
        // A null component is passed in; the binding is still created from the inflated view
        // alone.
        ViewDataBinding binding = mapper.getDataBinder(null, view, R.layout.activity_store_info);
        assertTrue(binding instanceof ActivityStoreInfoBinding);
        assertTrue(((ActivityStoreInfoBinding) binding).edStName != null);

        View other = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_success, null, false);
        try {
            // Binding an activity_success view as a service-agreement binding must throw, and the
            // message must name the view's actual tag.
            ActivityServiceAgreementBinding.bind(other);
            fail("a view of another layout was bound");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("layout/activity_success_0"));
        }
    }
}
