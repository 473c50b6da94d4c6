/*
 * Builds Firebase connection settings for four setups, a production and a development one for each
 * of GOMO and OnDeck. Each carries a project id, application id, API key and GCM sender id, and
 * callers pick one set to initialise a FirebaseApp.
 */
package com.elrafen.core.firebase

import com.google.firebase.FirebaseOptions

class FirebaseConfiguration {

    companion object {
        /**
         * A custom getter with no backing field, so every read runs the builder again and returns
         * a new FirebaseOptions instance; the three sibling properties work the same way.
         */
        val firebaseGOMOProdOption: FirebaseOptions
            get() = FirebaseOptions.Builder().setProjectId("YOUR_GOMO_PROD_PROJECT_ID")
                .setApplicationId("YOUR_GOMO_PROD_APPLICATION_ID")
                .setApiKey("YOUR_GOMO_PROD_API_KEY")
                .setGcmSenderId("YOUR_GOMO_PROD_GCM_SENDER_ID")
                .build()

        val firebaseGOMODevOption: FirebaseOptions
            get() = FirebaseOptions.Builder().setProjectId("YOUR_GOMO_DEV_PROJECT_ID")
                .setApplicationId("YOUR_GOMO_DEV_APPLICATION_ID")
                .setApiKey("YOUR_GOMO_DEV_API_KEY")
                .setGcmSenderId("YOUR_GOMO_DEV_GCM_SENDER_ID")
                .build()

        val firebaseOnDeckProdOption: FirebaseOptions
            get() = FirebaseOptions.Builder().setProjectId("YOUR_ONDECK_PROD_PROJECT_ID")
                .setApplicationId("YOUR_ONDECK_PROD_APPLICATION_ID")
                .setApiKey("YOUR_ONDECK_PROD_API_KEY")
                .setGcmSenderId("YOUR_ONDECK_PROD_GCM_SENDER_ID")
                .build()


        val firebaseOnDeckDevOption: FirebaseOptions
            get() =

                FirebaseOptions.Builder().setProjectId("YOUR_ONDECK_DEV_PROJECT_ID")
                    .setApplicationId("YOUR_ONDECK_DEV_APPLICATION_ID")
                    .setApiKey("YOUR_ONDECK_DEV_API_KEY")
                    .setGcmSenderId("YOUR_ONDECK_DEV_GCM_SENDER_ID")
                    .build()
    }
}
