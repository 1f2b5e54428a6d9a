package com.xm.ark.adcore.core;

/**
 * 手动配置的广告参数
 */
public class AdWorkerParams {
}
