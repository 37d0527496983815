/*
 * Holds direct references to the views of the growth chart row so callers avoid repeated lookups.
 * A binding comes either from an inflate method, which creates the row from its layout, or from
 * bind, which wraps a row that already exists. Both paths end in bind, which fills every field
 * once through findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valdevio.dallalia.feature.growth.chart.view.LineChartView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of item_growth_graph: the growth chart row: the child's name, the change since the last record, the chart and its low/high labels.
 */
public final class GraphBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvKidName;
    public final TextView tvGrowthInfo;
    public final TextView tvLowLabel;
    public final TextView tvHighLabel;
    public final LineChartView chart;

    private GraphBinding(LinearLayout rootView, TextView tvKidName, TextView tvGrowthInfo, TextView tvLowLabel, TextView tvHighLabel, LineChartView chart) {
        this.rootView = rootView;
        this.tvKidName = tvKidName;
        this.tvGrowthInfo = tvGrowthInfo;
        this.tvLowLabel = tvLowLabel;
        this.tvHighLabel = tvHighLabel;
        this.chart = chart;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GraphBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the row takes layout parameters from it. Attaching
     * is done by hand afterwards, so attachToParent true with a null parent fails at addView.
     */
    public static GraphBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_growth_graph, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts the root to LinearLayout, so a root of another type throws ClassCastException. A
     * missing id leaves its field null instead of failing.
     */
    public static GraphBinding bind(View rootView) {
        return new GraphBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.tvKidName),
                rootView.findViewById(R.id.tvGrowthInfo),
                rootView.findViewById(R.id.tvLowLabel),
                rootView.findViewById(R.id.tvHighLabel),
                rootView.findViewById(R.id.chart));
    }
}
