/*
 * Gateway stand-in: TODO say what this area answers.
 */
package gateway;

class DocumentMethods {

	DocumentMethods(Gateway g, AccountMethods accounts) {
	}
}
