/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's upkeep part,
 * working on the seed data's sections.
 */
package backend;

class UpkeepApi {

	private final MaintainServer server;

	UpkeepApi(MaintainServer s) {
		server = s;
	}
}
