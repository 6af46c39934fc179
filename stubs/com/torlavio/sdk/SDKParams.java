package com.torlavio.sdk;

import java.util.Map;

/** Stand-in for the host framework's SDK params: the host's key/value settings. */
public class SDKParams {
    private final Map<?, ?> params;

    public SDKParams(Map<?, ?> params) {
        this.params = params;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public String getString(String key) {
        Object value = params.get(key);
        return value == null ? null : value.toString();
    }

    public Boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
