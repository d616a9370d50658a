package com.tencent.zebra.logic.share2;

/**
 * Declares no members, so it carries no state or behaviour.
 */
class SharePlaceholder {
}
