package com.nordalia.sdk.plugin.moduler.bean;

/**
 * Base of the plugin's server results (InitInfo); it adds no fields of its own.
 */
public class BaseResult {
}
