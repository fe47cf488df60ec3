package com.elmetra.dpapi.bean;

/**
 * A service entry from the lookup (Gson bean). No caller reads its fields, so none are declared.
 */
public class Service {
}
