// Stand-in written for this project: the analytics SDK's remote-config type; the project only
// names it as the return type of getters that answer null (written from callers, not from any vendor source).
package com.reyun.solar.engine.config;

public class RemoteConfig {
}
