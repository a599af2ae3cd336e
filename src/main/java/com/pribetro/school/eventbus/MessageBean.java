package com.pribetro.school.eventbus;

/**
 * EventBus event the subscribing screens act on: document screens reload, PayUtil takes it as a
 * finished payment. It carries nothing.
 */
public class MessageBean {
}
