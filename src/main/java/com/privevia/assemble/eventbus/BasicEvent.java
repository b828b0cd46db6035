/*
 * EventBus payload carrying only a type string, received by BaseActivity.onEvent.
 */
package com.privevia.assemble.eventbus;

public class BasicEvent {

    private String type;

    public BasicEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
