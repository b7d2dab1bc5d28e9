/*
 * Gateway stand-in: TODO say what this area answers.
 */
package gateway;

class MessageMethods {

	MessageMethods(Gateway g, AccountMethods accounts) {
	}
}
