// Stand-in for Android-PickerView (not served here): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of up to three linked lists: the second wheel shows options2.get(first choice), the
 * third options3.get(first).get(second). returnData() hands the three indexes (0 for an unused
 * wheel) to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wv_option1;
    private final WheelView wv_option2;
    private final WheelView wv_option3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wv_option1 = addWheel();
        wv_option2 = addWheel();
        wv_option3 = addWheel();
        wv_option1.setCyclic(options.cyclic1);
        wv_option2.setCyclic(options.cyclic2);
        wv_option3.setCyclic(options.cyclic3);
        wv_option1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
                fillThird();
            }
        });
        wv_option2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
        setPicker(null, null, null);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wv_option1.setItems(texts(options1Items));
        wv_option1.setCurrentItem(0);
        wv_option2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv_option3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fillSecond();
        fillThird();
    }

    private void fillSecond() {
        wv_option2.setItems(texts(at(options2Items, wv_option1.getCurrentItem())));
    }

    private void fillThird() {
        wv_option3.setItems(texts(at(at(options3Items, wv_option1.getCurrentItem()), wv_option2.getCurrentItem())));
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            // Items are shown by toString() alone, while the library's wheel shows
            // getPickerViewText() for items that implement IPickerViewData.
            for (Object item : items) texts.add(item == null ? "" : item.toString());
        }
        return texts;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            int o2 = options2Items == null ? 0 : wv_option2.getCurrentItem();
            int o3 = options3Items == null ? 0 : wv_option3.getCurrentItem();
            // The view argument is always null in this stub, while the library passes the view
            // that was given to show(View).
            mPickerOptions.optionsSelectListener.onOptionsSelect(wv_option1.getCurrentItem(), o2, o3, null);
        }
    }
}
