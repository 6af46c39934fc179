package com.torlavio.sdk.gg;

/** Stand-in for the host framework's ad listener; the plug-in only keeps it. */
public interface IAdListener {
}
