/*
 * Holds integer constants for two separate choices: the relation tags a pole marker can carry and
 * its display state. The values overlap (both sets start at 1), so the source-only IntDef
 * annotations are what let lint keep arguments of the two kinds apart.
 */
package v2.rad.inf.mobimap.import_epole.helper;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MarkerIcons {

    public static final int FRONT_E_POLE = 1;
    public static final int ACROSS_STREET_E_POLE = 2;
    public static final int DEFAULT_E_POLE = 3;

    public static final int CHANGE_E_POLE_STATE = 1;
    public static final int SHOW_DETAIL_E_POLE_STATE = 2;

    /**
     * Annotation IntDef give constants to make choices
     */
    @IntDef({FRONT_E_POLE, ACROSS_STREET_E_POLE, DEFAULT_E_POLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE_SELECT_EPOLE {
    }

    @IntDef({CHANGE_E_POLE_STATE, SHOW_DETAIL_E_POLE_STATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SELECT_EPOLE {
    }
}
