package app.resources3;

import com.valdevio.dallalia.R;

/**
 * Array resource ids of the community screens.
 */
public abstract class ArrayResourceIds {
    public static int reportDescriptions = R.array.community_report_descriptions;
}
