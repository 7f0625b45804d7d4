/*
 * Adds Eltaren-specific setup to the Google API client's request initialization, through a hook
 * that subclasses override and that does nothing by default.
 */
package com.eltaren.api;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer;

import java.io.IOException;

public class EltarenRequestInitializer extends CommonGoogleJsonClientRequestInitializer {

    public EltarenRequestInitializer() {
    }

    public EltarenRequestInitializer(String key) {
        super(key);
    }

    public EltarenRequestInitializer(String key, String userIp) {
        super(key, userIp);
    }

    @Override
    public final void initializeJsonRequest(AbstractGoogleJsonClientRequest<?> request) throws IOException {
        super.initializeJsonRequest(request);

        // This runs after the common initializer has applied any key and user IP. A request that
        // is not an EltarenRequest makes the cast throw ClassCastException.
        initializeEltarenRequest((EltarenRequest<?>) request);
    }

    protected void initializeEltarenRequest(EltarenRequest<?> request) throws IOException {
    }
}
