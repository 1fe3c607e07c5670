package com.beacon.sdk.android.cloud.response.model;

import java.util.List;

import sdk.proximity.android.core.common.model.NamespaceUpdate;

/**
 * Reply of GET /namespaces: one page of namespaces.
 */
public class Namespace {

    public List<NamespaceUpdate> items;
}
