/*
 * Single callback that hands a view an int badge value, with no re-login hook.
 */
package v2.rad.inf.mobimap.view;

public interface IGetBadgeView  {
    void showBadge(int badge);
}
