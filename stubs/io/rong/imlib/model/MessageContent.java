// Stand-in for RongCloud's io.rong.imlib.model.MessageContent (not served here): the base of a
// message's content.
package io.rong.imlib.model;

public abstract class MessageContent {
}
