// Stands in for Umeng's UMediaObject: anything the share service can share.
package com.umeng.socialize.media;

public interface UMediaObject {
}
