package app.quran.ui;

import android.app.Activity;
import android.text.TextUtils;

/**
 * After billing setup succeeds, this queries subscriptions and passes the result to a
 * PurchaseHandler.
 */
public final class BillingSetupListener implements f2.c_2 {
   public final Activity activity;

   public BillingSetupListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void a() {
   }

   @Override
   public final void b(f2.e_2 result) {
      // Response code 0 is success; any other code does nothing.
      if (result.a == 0) {
         androidx.activity.result.c_2 client = BillingManager.billingClient;
         Activity activity = this.activity;
         PurchaseHandler handler = new PurchaseHandler(activity);
         f2.b_2 clientImpl = (f2.b_2) client;
         f2.e_2 queryResult;
         if (!clientImpl.D()) {
            queryResult = f2.q.k;
         } else if (TextUtils.isEmpty("subs")) {
            q5.i_2.f("BillingClient", "Please provide a valid product type.");
            queryResult = f2.q.f;
         } else {
            // A non-null return means the query was started asynchronously and the handler will be
            // called later, so the method returns early.
            if (clientImpl.g0(new f2.l_2(clientImpl, handler), 30000L, new f2.i_2(handler, 0), clientImpl.d0()) != null) {
               return;
            }
            queryResult = clientImpl.f0();
         }
         // The immediate-failure paths report to the same handler.
         handler.b(queryResult, q5.b_2.r);
      }
   }
}
