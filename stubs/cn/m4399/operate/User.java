package cn.m4399.operate;

/** Stand-in for the 4399 operate service's user; no member of it is read. */
public class User {
}
