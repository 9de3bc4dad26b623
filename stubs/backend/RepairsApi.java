/*
 * Part of the REST server stand-in (see MaintainServer): the endpoints of the app's repairs part,
 * working on the seed data's sections.
 */
package backend;

class RepairsApi {

	private final MaintainServer server;

	RepairsApi(MaintainServer s) {
		server = s;
	}
}
