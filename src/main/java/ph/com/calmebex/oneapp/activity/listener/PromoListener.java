/*
 * Callback that receives a promo when it is selected or dismissed.
 */
package ph.com.calmebex.oneapp.activity.listener;

import ph.com.calmebex.oneapp.model.Promo;

public interface PromoListener
{
    void onPromoSelected(Promo promo);
    void onPromoDismissed(Promo promo);
}
