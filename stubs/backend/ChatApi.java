/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's chat part,
 * working on the seed data's sections.
 */
package backend;

class ChatApi {

	private final MaintainServer server;

	ChatApi(MaintainServer s) {
		server = s;
	}
}
